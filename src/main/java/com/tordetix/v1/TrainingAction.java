/*
 * A no-argument callback whose kind picks one of five branches over three untyped slots: start
 * training mode, record a takeover of checks, switch training mode on in the database, count taps
 * toward a flag, or save an employee's language. Kind 0 hands its database work to a kind 2
 * instance on a new thread. Each branch casts the slots, so the constructor used must fill them in
 * the matching order.
 */
package com.tordetix.v1;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class TrainingAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TrainingAction(int kind, Object first, Object second, Object third, boolean variant) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind 4, which falls to the default branch that saves the employee's language.
     */
    public TrainingAction(TordetixDb db, Employees.Employee employee, MutableState state) {
        this.kind = 4;
        this.third = db;
        this.first = employee;
        this.second = state;
    }

    /**
     * Arguments arrive as second, third, first, then kind; kind 0 relies on this order when it
     * builds its kind 2 action from context, database and approver.
     */
    public TrainingAction(Object second, Object third, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Function0 onDone = (Function0) first;
                Context ctx = (Context) second;
                TordetixDb db = (TordetixDb) third;
                String approver = Employees.INSTANCE.getLastApprover();
                // The approver is read before onDone runs and is handed to the new thread as the
                // name to record.
                onDone.invoke();
                // Switch into training mode off the main thread.
                ThreadsKt.thread(true, false, null, "training-start",
                        -1, new TrainingAction(ctx, db, approver, 2));
                return Unit.INSTANCE;
            }
            case 1: {
                JSONObject request = (JSONObject) second;
                String code = (String) third;
                Function0 onTaken = (Function0) first;

                List<String> orderIds = new ArrayList<>();
                // Each entry of the request's checks array adds its check_id, in array order, to
                // the takeover's id list.
                for (JSONObject check : FullServicePayKt.arr(request.optJSONArray("checks"))) {
                    orderIds.add(check.optString("check_id"));
                }
                FullService.INSTANCE.setTakeover(new FullService.Takeover(
                        orderIds,
                        Staff.INSTANCE.getApproverToken(),
                        code,
                        request.optString("label")));
                if (onTaken != null) onTaken.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                Context ctx = (Context) second;
                TordetixDb realDb = (TordetixDb) third;
                String approver = (String) first;
                // Both settings and the audit entry are written before Training.open runs, so the
                // flag and its approver are already stored when it starts.
                realDb.setSetting("training_mode_on", "true");
                realDb.setSetting("training_mode_by", approver);
                realDb.auditLocal("TRAINING_MODE_ON", "", "by ".concat(approver));
                Training.INSTANCE.open(ctx, realDb, null);
                return Unit.INSTANCE;
            }
            case 3: {
                // Five taps within four seconds of the first one set the flag.
                long now = System.currentTimeMillis();
                MutableLongState last = (MutableLongState) first;
                MutableIntState count = (MutableIntState) second;
                // Example: taps at 0, 1, 2, 3 and 3.9 s count 1 to 5 and set the flag, while a tap
                // at 4.5 s restarts the window at 1. After a success the window start is kept, so
                // later taps inside it count from zero again.
                if (now - last.getLongValue() > 4000L) {
                    last.setLongValue(now);
                    count.setIntValue(0);
                }
                count.setIntValue(count.getIntValue() + 1);
                if (count.getIntValue() >= 5) {
                    count.setIntValue(0);
                    ((MutableState) third).setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            default: {
                TordetixDb db = (TordetixDb) third;
                Employees.Employee employee = (Employees.Employee) first;
                MutableState pick = (MutableState) second;
                String value = (String) pick.getValue();
                // A pick not in the known language list is stored as an empty string.
                String chosen = Lang.INSTANCE.langs().contains(value) ? value : "";
                Words.INSTANCE.setLang(chosen);
                Words.INSTANCE.setPicker(null);
                String lang = Words.INSTANCE.getLang();
                if (StringsKt.isBlank(lang)) {
                    lang = "en";
                }
                long id = employee.getId();
                // Remember the employee's language in the local document.
                try {
                    // A failure while building or storing the document is caught and dropped, so
                    // the branch still goes on to the settings check below.
                    JSONObject doc = new JSONObject(Lang.INSTANCE.getDoc().toString());
                    JSONObject people = Lang.INSTANCE.getDoc().optJSONObject("people");
                    Lang.INSTANCE.setDoc(doc.put("people",
                            (people == null ? new JSONObject() : people).put(String.valueOf(id), lang)));
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                // The thread starts only when orders_local_only is not "true", with "false" passed
                // as the fallback.
                if (!db.setting("orders_local_only", "false").equals("true")) {
                    Thread thread = new Thread(new WordsAction(db, employee, lang, 0));
                    thread.setDaemon(true);
                    thread.start();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
