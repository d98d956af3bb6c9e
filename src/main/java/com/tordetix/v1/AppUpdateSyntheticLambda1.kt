/*
 * Bundles many screen actions into one no-argument callback class. Each instance stores a class id
 * and five untyped slots, and invoke picks a branch by that id, then casts the slots to the types
 * that branch needs. The secondary constructors either fix the id or take it as a parameter, and
 * they reorder their arguments into slot positions, so what a slot holds depends on the branch.
 * The branches approve an app update, edit tickets and discounts, maintain menu and modifier
 * groups, schedule menu publishing, remove printers, validate station settings, take over the
 * store hub, split seats and end training. Most branches write results into Compose state and bump
 * an integer counter so that dependent UI recomposes. Longer work is launched as a coroutine task
 * on the supplied scope.
 */
package com.tordetix.v1

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The class id picks the branch in invoke. Each slot must hold the type that branch casts it to,
 * or invoke throws ClassCastException.
 */
class AppUpdateSyntheticLambda1 private constructor(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Any?,
    @JvmField val `f$3`: Any?,
    @JvmField val `f$4`: Any?,
) : () -> Unit {

    /**
     * Id 12 gets option in slot 0, group in 1, status in 2, touch in 3 and db in 4.
     */
    constructor(
        status: MutableState<*>,
        touch: MutableIntState,
        group: TordetixDb.ModifierGroupRow,
        option: TordetixDb.ModifierOptionRow,
        db: TordetixDb,
    ) : this(12, option, group, status, touch, db)

    /**
     * Id 1 gets pick in slot 0, scope in 1, typeDialog in 2, kind in 3 and db in 4.
     */
    constructor(
        typeDialog: MutableState<*>,
        db: TordetixDb,
        kind: String,
        scope: CoroutineScope,
        pick: JSONObject,
    ) : this(1, pick, scope, typeDialog, kind, db)

    /**
     * Id 4 gets ticket in slot 0, noteText in 1, editingNote in 2, counter in 3 and input in 4;
     * note that the second and third arguments swap places.
     */
    constructor(
        ticket: SnapshotStateList<*>,
        editingNote: MutableState<*>,
        noteText: MutableState<*>,
        counter: MutableState<*>,
        input: MutableState<*>,
    ) : this(4, ticket, noteText, editingNote, counter, input)

    /**
     * Id 14 puts pendingItem in slot 2 and state in slot 3, the reverse of their parameter order.
     */
    constructor(
        ticket: SnapshotStateList<*>,
        line: Line,
        state: PosState,
        pendingItem: MutableState<*>,
        searchQuery: MutableState<*>,
    ) : this(14, ticket, line, pendingItem, state, searchQuery)

    /**
     * Id 2 gets state in slot 0, scope in 1, line in 2, employee in 3 and db in 4.
     */
    constructor(
        state: HandheldState,
        line: Line,
        db: TordetixDb,
        employee: String,
        scope: CoroutineScope,
    ) : this(2, state, scope, line, employee, db)

    /**
     * Id 13 puts mainTab in slot 1 and screen in slot 2, the reverse of their parameter order.
     */
    constructor(
        state: PosState,
        db: TordetixDb,
        screen: MutableState<*>,
        mainTab: MutableState<*>,
        startNew: MutableState<*>,
    ) : this(13, state, mainTab, screen, startNew, db)

    /**
     * Id 10 gets status in slot 0, touch in 1, whenText in 2, context in 3 and db in 4.
     */
    constructor(
        db: TordetixDb,
        context: Context,
        whenText: MutableState<*>,
        status: MutableState<*>,
        touch: MutableIntState,
    ) : this(10, status, touch, whenText, context, db)

    /**
     * The caller supplies the id. Here third and second are swapped back into slot order, and db
     * always lands in slot 4.
     */
    constructor(
        db: TordetixDb,
        first: Any?,
        third: MutableState<*>,
        second: MutableState<*>,
        fourth: MutableState<*>,
        classId: Int,
    ) : this(classId, first, second, third, fourth, db)

    constructor(
        db: TordetixDb,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        classId: Int,
    ) : this(classId, first, second, third, fourth, db)

    /**
     * Puts the scope in slot 1 and db in slot 4.
     */
    constructor(
        first: Any?,
        db: TordetixDb,
        scope: CoroutineScope,
        third: MutableState<*>,
        fourth: MutableState<*>,
        classId: Int,
    ) : this(classId, first, scope, third, fourth, db)

    /**
     * Unlike most constructors, this one leaves slot 4 to the caller instead of the database.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: MutableState<*>,
        fourth: Any?,
        fifth: Any?,
        classId: Int,
    ) : this(classId, first, second, third, fourth, fifth)

    constructor(
        first: Any?,
        scope: CoroutineScope,
        third: Any?,
        db: TordetixDb,
        fourth: Any?,
        classId: Int,
    ) : this(classId, first, scope, third, fourth, db)

    /**
     * Reorders to first, scope, third, fourth, fifth.
     */
    constructor(
        scope: CoroutineScope,
        third: MutableState<*>,
        first: Any?,
        fourth: Any?,
        fifth: MutableState<*>,
        classId: Int,
    ) : this(classId, first, scope, third, fourth, fifth)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (`$r8$classId`) {
            0 -> {
                val next = `f$0` as JSONObject
                val scope = `f$1` as CoroutineScope
                val updateDialog = `f$2` as MutableState<Boolean>
                val context = `f$3` as Context
                val db = `f$4` as TordetixDb
                // The dialog closes, busy is set and the note is written before the launch, so the
                // UI shows progress at once; the install job's failure handler resets busy.
                updateDialog.value = false
                CloudUpdate.busy = true
                CloudUpdate.note = "Approved by " + Employees.lastApprover + " \u2022 downloading " +
                    CloudUpdate.name(next) + "\u2026"
                scope.launch(block = CloudUpdateInstallJob(context, db, next))
            }
            1 -> {
                (`f$2` as MutableState<Any?>).value = null
                val kind = `f$3` as String
                val pick = `f$0` as JSONObject
                val db = `f$4` as TordetixDb
                (`f$1` as CoroutineScope).launch(block = FsSeatMembersLineTask(db, kind, null, pick))
            }
            2 -> {
                val state = `f$0` as HandheldState
                val line = `f$2` as Line
                val ticket = state.ticket
                // The line is found by equality. If it is no longer in the ticket, the ticket
                // stays unchanged, but the adjustment is still recorded.
                val idx = ticket.indexOf(line)
                if (idx >= 0) {
                    ticket[idx] = line.copy(
                        discount = Math.round((line.discount - CouponShow.item(line)) * 100) / 100.0
                    )
                }
                HandheldKt.handheldScreenAdjust(state, `f$1` as CoroutineScope, `f$4` as TordetixDb, `f$3` as String,
                    "Discount removed", "Removed by mistake", "DISCOUNT", false)
                // The dialog and pick are cleared only after the adjustment has been recorded.
                state.setDialog("")
                state.setPick(null)
            }
            3 -> {
                val g = `f$0` as JSONObject
                // Both lookups need an "info" object in g; if it is missing, the non-null
                // assertion throws.
                val sid = g.optJSONObject("info")!!.optString("session_id")
                val lbl = g.optJSONObject("info")!!.optString("table_label")
                val state2 = `f$2` as HandheldState
                val first = `f$3` as String
                val db3 = `f$4` as TordetixDb
                (`f$1` as CoroutineScope).launch(block = HandheldScreenTask(state2, lbl, db3, sid, first))
            }
            4 -> {
                val editingNote = `f$2` as MutableState<Line?>
                val curEditNote = editingNote.value
                // While a line's note is being edited, that line's note is cleared in the ticket,
                // matched by id, and the editor keeps pointing at the updated copy. Otherwise the
                // free note text is cleared.
                if (curEditNote != null) {
                    val ticket = `f$0` as SnapshotStateList<Line>
                    val i = ticket.indexOfFirst { it.id == curEditNote.id }
                    if (i >= 0) {
                        val copy = curEditNote.copy(note = "")
                        ticket[i] = copy
                        editingNote.value = copy
                    }
                } else {
                    (`f$1` as MutableState<String>).value = ""
                }
                val touchE = `f$3` as MutableState<Int>
                // The counter is read through the helper and incremented so that dependent views
                // refresh.
                touchE.value = MainActivityKt.posScreenLambda179(touchE) + 1
                (`f$4` as MutableState<String>).value = ""
            }
            5 -> {
                val q = `f$1` as MutableIntState
                q.intValue = q.intValue + 1
                (`f$2` as MutableState<String>).value = ""
                MainActivityKt.posScreenLambda186(`f$3` as MutableState<Boolean>, true)
                // A mark-out happens only when no active shift remains; a null employee passes an
                // empty name.
                if ((`f$4` as TordetixDb).activeShift() == null) {
                    val employee = `f$0` as Employees.Employee?
                    val str = if (employee != null) Employees.shortName(employee) else null
                    EndShift.markOut(str ?: "")
                }
            }
            6 -> {
                MainActivityKt.posScreenSendReceipt(`f$0` as ReceiptSendState, `f$1` as CoroutineScope,
                    `f$2` as MutableState<*>, `f$4` as TordetixDb, `f$3` as () -> Unit)
            }
            7 -> {
                // The new assignment goes after the existing ones. For orders 0, 2 and 1 the max
                // is 2, so the next order is 3; an empty list gives -1 + 1 = 0. A null order in
                // the list throws.
                val groupId = (`f$1` as TordetixDb.ModifierGroupRow).id
                // Highest order among the existing assignments, or null when there are none
                var maxOrder: Int? = null
                val it = (`f$2` as ArrayList<TordetixDb.ItemGroupAssignment>).iterator()
                if (it.hasNext()) {
                    maxOrder = it.next().order
                    while (it.hasNext()) {
                        val order = it.next().order
                        if (maxOrder!! < order!!) {
                            maxOrder = order
                        }
                    }
                }
                val nextOrder = (maxOrder ?: -1) + 1
                (`f$4` as TordetixDb).setGroupAssigned(`f$0` as String, groupId, true, "STANDARD", nextOrder)
                val touch = `f$3` as MutableIntState
                // Bumping touch makes the assignment list reload.
                touch.intValue = touch.intValue + 1
            }
            8 -> {
                val groupId = (`f$1` as TordetixDb.ModifierGroupRow).id
                (`f$4` as TordetixDb).setGroupMode(groupId, `f$0` as String, `f$2` as String)
                val touch = `f$3` as MutableIntState
                touch.intValue = touch.intValue + 1
            }
            9 -> {
                val db5 = `f$4` as TordetixDb
                val groupCat = `f$0` as String
                val groupName = `f$2` as MutableState<String>
                // addDraftMenuGroup returns null on success or a message otherwise; a thrown
                // exception also becomes the message.
                var message: String? = try {
                    db5.addDraftMenuGroup(groupName.value, groupCat)
                } catch (e: Exception) {
                    e.message ?: "Unable to save group"
                }
                val status = `f$3` as MutableState<String?>
                // Only on success is the name field cleared and the counter bumped; the success
                // text replaces the null.
                if (message == null) {
                    groupName.value = ""
                    val touch = `f$1` as MutableIntState
                    MainActivityKt.menuTaxonomyManagerLambda1850(touch, touch.intValue + 1)
                    message = "Menu group saved to draft. Tap PUBLISH NOW to activate."
                }
                status.value = message
            }
            10 -> {
                val when1 = `f$2` as State<String>
                var millis: Long? = null
                try {
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them over.
                    format.isLenient = false
                    val parsed = format.parse(when1.value)
                    if (parsed != null) {
                        millis = parsed.time
                    }
                } catch (e: Exception) {
                }
                val status = `f$0` as MutableState<String>
                // A parse failure leaves millis null and is treated the same as a past time.
                if (millis != null && millis > System.currentTimeMillis()) {
                    (`f$4` as TordetixDb).saveMenuTaxonomyDraft()
                    val at: Long = millis
                    val context2 = `f$3` as Context
                    // The publish time is stored as epoch milliseconds in menu_publish_at.
                    TordetixDb("tordetix_v1.db", context2).setSetting("menu_publish_at", at.toString())
                    val alarm = context2.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    val pending = PendingIntent.getBroadcast(context2, 25912,
                        Intent(context2, MenuPublishReceiver::class.java), 201326592)
                    // setAndAllowWhileIdle lets the broadcast to MenuPublishReceiver fire at the
                    // parsed time even during device idle.
                    alarm.setAndAllowWhileIdle(0, at, pending)
                    val q2 = `f$1` as MutableIntState
                    MainActivityKt.menuTaxonomyManagerLambda1850(q2, q2.intValue + 1)
                    status.value = "Saved taxonomy draft scheduled on this station (items and modifiers still edit live)"
                } else {
                    status.value = "Enter a valid FUTURE date/time: YYYY-MM-DD HH:mm"
                }
            }
            11 -> {
                val db6 = `f$4` as TordetixDb
                val mut = `f$0` as SnapshotStateList<TordetixDb.ModifierGroupRow>
                val sel = `f$1` as MutableState<TordetixDb.ModifierGroupRow?>
                val status2 = `f$3` as MutableState<String>
                val pendingDelete = `f$2` as MutableState<Long?>
                val qId = pendingDelete.value
                // Nothing happens unless a delete is pending. The pending id is cleared afterward
                // either way, even when the delete fails.
                if (qId != null) {
                    try {
                        db6.deleteModifierGroup(qId)
                        mut.clear()
                        // The list is reloaded from the database. If the deleted group was
                        // selected, the selection moves to the first group, or to null when none
                        // remain.
                        mut.addAll(db6.modifierGroups())
                        val selValue = sel.value
                        if (selValue?.id == qId) {
                            sel.value = mut.firstOrNull()
                        }
                        status2.value = "Group deleted."
                    } catch (e: Exception) {
                        status2.value = "Unable to delete group."
                    }
                }
                pendingDelete.value = null
            }
            12 -> {
                val p = `f$0` as TordetixDb.ModifierOptionRow
                val optionId = p.id
                val db7 = `f$4` as TordetixDb
                // Group overrides for the option are cleared before its row is deleted, and the
                // push is queued afterward.
                db7.clearGroupActionOverrides(optionId)
                db7.writableDatabase.delete("modifier_option", "id=?", arrayOf(optionId.toString()))
                db7.queueOptionPush(optionId)
                val touch2 = `f$3` as MutableIntState
                MainActivityKt.modifierGroupManagerLambda1532(touch2, touch2.intValue + 1)
                val groupName = (`f$1` as TordetixDb.ModifierGroupRow).name
                (`f$2` as MutableState<String>).value = p.name + " removed from " + groupName + "."
            }
            13 -> {
                (`f$2` as MutableState<String>).value = "THANKS"
                (`f$0` as PosState).receiptChoice = null
                (`f$1` as MutableState<String>).value = "MENU"
                // The flag is true unless station_auto_new_order is exactly "true".
                val z = (`f$4` as TordetixDb).setting("station_auto_new_order", "false") != "true"
                MainActivityKt.posScreenLambda186(`f$3` as MutableState<Boolean>, z)
            }
            14 -> {
                (`f$0` as SnapshotStateList<Line>).remove(`f$1` as Line)
                MainActivityKt.posScreenFinishModifierEdit(`f$3` as PosState, `f$2` as MutableState<*>,
                    `f$4` as MutableState<*>)
            }
            15 -> {
                val p2 = `f$0` as PrinterConfig
                val db9 = `f$4` as TordetixDb
                // After the delete, the printer list is reloaded from the database and the
                // selection is cleared.
                db9.deletePrinter(p2.id)
                val printers = `f$1` as SnapshotStateList<PrinterConfig>
                printers.clear()
                printers.addAll(db9.printers())
                (`f$2` as MutableState<PrinterConfig?>).value = null
                (`f$3` as MutableState<String>).value = "Printer removed."
            }
            16 -> {
                val q3 = `f$0` as SnapshotStateMap<String, String>
                val name2 = q3["station_name"]
                val msg = `f$2` as MutableState<String>
                // Checks run in order: a non-blank name, then a station number of at least 1
                // (missing or non-numeric counts as 0), then auto logout from 0 to 1440 (missing
                // counts as -1). "1441" is rejected and "0" is accepted.
                if (name2 != null && !name2.isBlank()) {
                    val number = q3["station_number"]?.toIntOrNull() ?: 0
                    if (number < 1) {
                        msg.value = "Station number must be a positive number"
                    } else {
                        val logoutMinutes = q3["station_auto_logout_minutes"]?.toIntOrNull() ?: -1
                        if (logoutMinutes >= 0 && logoutMinutes < 1441) {
                            val busy = `f$3` as MutableState<*>
                            val db10 = `f$4` as TordetixDb
                            val save = OnePassKtExternalSyntheticLambda2(db10, q3, msg, busy, 20)
                            val name3 = q3["station_name"]
                            val trimmed = (name3 ?: "").trim()
                            // An unchanged name saves at once. A changed name first goes through
                            // the async check, which is given the save callback.
                            if (trimmed == db10.setting("station_name", "").trim()) {
                                save.invoke()
                            } else {
                                msg.value = "Checking the name..."
                                (`f$1` as CoroutineScope).launch(
                                    block = StationSettingsNameCheckTask(save, db10, trimmed, msg)
                                )
                            }
                        } else {
                            msg.value = "Auto logout must be 0\u20131440 minutes"
                        }
                    }
                } else {
                    msg.value = "Enter a station name"
                }
            }
            17 -> {
                val pending = `f$2` as MutableState<String?>
                // A pending value is required; it is cleared before the panel opens and the task
                // launches.
                val v = pending.value!!
                pending.value = null
                val open = `f$0` as MutableState<Boolean>
                MainActivityKt.stationSettingsPanelLambda670(open, true)
                (`f$1` as CoroutineScope).launch(
                    block = StationSettingsPanelTask(`f$3` as Context, v, `f$4` as MutableState<*>, open)
                )
            }
            18 -> {
                val open2 = `f$0` as OpenOrder
                val status5 = `f$2` as MutableState<String>
                status5.value = "Printing #" + open2.orderNo + "\u2026"
                val db11 = `f$4` as TordetixDb
                val refresh = `f$3` as () -> Unit
                (`f$1` as CoroutineScope).launch(block = OfflineOrdersPrintTask(db11, open2, refresh, status5))
            }
            19 -> {
                (`f$2` as MutableState<String?>).value = null
                val event = `f$0` as String
                // The value "@hub" means this register takes over locally; any other value is
                // passed to the remote rescue task.
                val isHub = event == "@hub"
                val status6 = `f$3` as MutableState<String>
                val db12 = `f$4` as TordetixDb
                if (isHub) {
                    db12.setSetting("backup_hub", "false")
                    db12.setSetting("kds_hub", "true")
                    db12.setSetting("backup_hub_info", "")
                    db12.auditLocal("STORE_HUB_BACKUP_TOOK_OVER", "", StoreHub.station(db12))
                    StoreHub.backupState = ""
                    status6.value = "\u2713 This register is the STORE HUB now - the other registers move to it by themselves. Turn STORE HUB off on the old hub before you use it again."
                } else {
                    (`f$1` as CoroutineScope).launch(block = StoreHubRescueTask(status6, db12, event))
                }
            }
            20 -> {
                val pick = `f$0` as Suggest.Pick
                val what = pick.what
                val line = `f$1` as Line
                val lineItemId = line.item.id
                val item = pick.item
                // When the pick has no item, the added id falls back to the line's own item id.
                val addedId = if (item != null) item.id else lineItemId
                val db13 = `f$4` as TordetixDb
                Suggest.log(db13, "ADDED", what, lineItemId, addedId,
                    Math.round(CardFees.cardPrice(db13, pick.price) * 100))
                // A pick without an item goes to the line callback; otherwise the item is added
                // through the item callback.
                if (item == null) {
                    (`f$2` as (Line) -> Unit).invoke(line)
                } else {
                    (`f$3` as (MenuItem) -> Unit).invoke(item)
                }
            }
            21 -> {
                val lines = `f$0` as Iterable<JSONObject>
                // Each distinct seat is mapped to its rank: seats 2, 5, 5 and 7 give [2, 5, 7], so
                // a line on seat 5 maps to 1.
                val seats = lines.map { it.optInt("seat") }.distinct().sorted()
                val status7 = `f$2` as MutableState<String>
                if (seats.size < 2) {
                    status7.value = "Everything is on one seat"
                } else {
                    (`f$1` as SnapshotStateList<*>).clear()
                    for (it4 in lines) {
                        val lineId = it4.optString("line_id")
                        (`f$3` as SnapshotStateMap<String, Int>)[lineId] = seats.indexOf(it4.optInt("seat"))
                    }
                    val guests = `f$4` as MutableIntState
                    // The guest count can rise to match the seat count but is never lowered.
                    guests.intValue = Math.max(guests.intValue, seats.size)
                    status7.value = ""
                }
            }
            else -> {
                // Every id not listed above ends training. busy is set before the task launches so
                // that the UI blocks repeat taps.
                val busy3 = `f$2` as MutableState<Boolean>
                busy3.value = true
                (`f$1` as CoroutineScope).launch(
                    block = TrainingEndTask(`f$0` as () -> Unit, `f$3` as MutableState<*>, busy3,
                        `f$4` as MutableState<*>)
                )
            }
        }
    }
}
