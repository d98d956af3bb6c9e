/*
 * Provides one Compose click handler shared by several dialogs. Each of the thirteen constructors
 * stores its dialog's state holders, database, server connection or coroutine scope in nine
 * untyped slots and records a branch number. When the handler runs, it casts the slots back and
 * executes that branch. Some branches work synchronously on Compose state and the database, such
 * as updating print routes, editing modifiers and saving printers. Others first set a busy or
 * status flag and then pass the captured values to a coroutine launched in the captured scope.
 * Which slot holds which value differs by constructor, so the casts in invoke must match the
 * constructor that set the same kind.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Click action shared by several dialogs. Each constructor captures the state of one dialog
 * and sets [kind], which selects the branch that [invoke] runs.
 */
class MainActivityKtExternalSyntheticLambda192 : () -> Unit {

    /**
     * Set once by the constructor and never changed. Kinds 0 to 11 come from fixed constructors,
     * while the table map constructor passes its own value, so only 12 and anything else reach the
     * table branches.
     */
    val kind: Int
    /**
     * The nine slots captured0 to captured8 hold different types for different kinds. For example,
     * captured0 is a CoroutineScope for most kinds, the item list for kind 3, the action list for
     * kind 4, the message state for kind 8 and the modifier group row for kind 5. A cast in invoke
     * that does not match the constructor's placement throws ClassCastException.
     */
    val captured0: Any?
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?
    val captured4: Any?
    val captured5: Any?
    val captured6: Any?
    val captured7: Any?
    val captured8: Any?

    /** kind=3: applies the selected print route to the chosen menu items. */
    constructor(routeText: MutableState<*>, msg: MutableState<*>, byCategory: MutableState<*>, category: MutableState<*>, selectedIds: MutableState<*>, dialogOpen: MutableState<*>, tick: MutableIntState, items: SnapshotStateList<*>, db: TordetixDb) {
        // Slots used by branch 3: captured0 holds the list that is rewritten in place, captured4
        // and captured5 drive the category filter, captured7 holds the id set used otherwise, and
        // captured8 and captured6 are closed and bumped on success.
        this.kind = 3
        captured0 = items; captured1 = routeText; captured3 = msg; captured4 = byCategory
        captured5 = category; captured7 = selectedIds; captured2 = db; captured8 = dialogOpen; captured6 = tick
    }

    /** kind=2: marks the pilot dialog as sending and starts the send job. */
    constructor(sending: MutableState<*>, revision: MutableState<*>, msg: MutableState<*>, status: MutableState<*>, result: MutableState<*>, conn: LocalServerApi.Connection, serverId: String, scope: CoroutineScope, check: JSONObject) {
        // The sending flag goes in captured1 so branch 2 can set it before launching and also hand
        // the same state to the job.
        this.kind = 2
        captured8 = check; captured0 = scope; captured1 = sending; captured3 = revision
        captured2 = conn; captured6 = serverId; captured4 = msg; captured5 = status; captured7 = result
    }

    /** Table map actions: kind=12 runs "Status", any other kind runs "Merge". */
    constructor(mapState: MapState, table: JSONObject, target: Any?, db: TordetixDb, detail: Any?, payload: Serializable, scope: CoroutineScope, busyState: MutableLongState, doneState: MutableLongState, kind: Int) {
        // Target, detail and payload are stored untyped because branch 12 reads them as Strings,
        // while the Merge branch reads them as JSONObjects and an ArrayList.
        this.kind = kind
        captured1 = mapState; captured3 = table; captured4 = target; captured2 = db
        captured5 = detail; captured7 = payload; captured0 = scope; captured8 = busyState; captured6 = doneState
    }

    /** kind=8: saves the printer details and reloads the printer list. */
    constructor(db: TordetixDb, editingId: MutableState<*>, name: MutableState<*>, host: MutableState<*>, port: MutableState<*>, printerType: MutableState<*>, printerStation: MutableState<*>, msg: MutableState<*>, printers: SnapshotStateList<*>) {
        // Slots used by branch 8: captured0 receives the result message, and captured6 is the list
        // refilled from the database after a successful save.
        this.kind = 8
        captured2 = db; captured1 = editingId; captured3 = name; captured4 = host
        captured5 = port; captured7 = printerType; captured8 = printerStation; captured0 = msg; captured6 = printers
    }

    /** kind=5: adds a new option to a modifier group and resets the input fields. */
    constructor(db: TordetixDb, group: TordetixDb.ModifierGroupRow, newName: MutableState<*>, selectedDefault: MutableState<*>, newValue: MutableState<*>, defaultSelected: MutableState<*>, pickerOpen: MutableState<*>, editing: MutableState<*>, tick: MutableIntState) {
        this.kind = 5
        captured2 = db; captured0 = group; captured1 = newName; captured3 = selectedDefault
        captured4 = newValue; captured5 = defaultSelected; captured7 = pickerOpen; captured8 = editing; captured6 = tick
    }

    /** kind=4: clears the modifier group editor and opens it with default actions. */
    constructor(actions: List<*>, editingId: MutableState<*>, name: MutableState<*>, price: MutableState<*>, label: MutableState<*>, note: MutableState<*>, actionEnabled: SnapshotStateMap<*, *>, actionPrices: SnapshotStateMap<*, *>, showEditor: MutableState<*>) {
        this.kind = 4
        captured0 = actions; captured1 = editingId; captured3 = name; captured4 = price
        captured5 = label; captured7 = note; captured2 = actionEnabled; captured6 = actionPrices; captured8 = showEditor
    }

    /** kind=11: splits the check lines onto new checks. */
    constructor(lines: List<*>, scope: CoroutineScope, checkCount: MutableIntState, assignment: SnapshotStateMap<*, *>, msg: MutableState<*>, saving: MutableState<*>, onDone: Function1<*, *>, db: TordetixDb, orderId: String) {
        // Every value is forwarded unchanged to splitCheckFinish in branch 11, so this slot order
        // only has to match that call.
        this.kind = 11
        captured4 = lines; captured0 = scope; captured5 = checkCount; captured7 = assignment
        captured1 = msg; captured3 = saving; captured8 = onDone; captured2 = db; captured6 = orderId
    }

    /** kind=6: builds the order info and starts the save job. */
    constructor(scope: CoroutineScope, customerName: MutableState<*>, phone: MutableState<*>, address: MutableState<*>, notes: MutableState<*>, pickupTime: MutableState<*>, orderType: MutableState<*>, onDone: Function1<*, *>, db: TordetixDb) {
        this.kind = 6
        captured0 = scope; captured1 = customerName; captured3 = phone; captured4 = address
        captured5 = notes; captured7 = pickupTime; captured8 = orderType; captured6 = onDone; captured2 = db
    }

    /** kind=10: adds a line to the open shared draft. */
    constructor(scope: CoroutineScope, selected: MutableState<*>, draftState: MutableState<*>, msg: MutableState<*>, sending: MutableState<*>, line: Line, tick: MutableIntState, conn: LocalServerApi.Connection, serverId: String) {
        this.kind = 10
        captured0 = scope; captured1 = selected; captured3 = draftState; captured4 = msg
        captured5 = sending; captured7 = line; captured8 = tick; captured2 = conn; captured6 = serverId
    }

    /** kind=0: end-of-day close. */
    constructor(scope: CoroutineScope, status: MutableState<*>, db: TordetixDb, nowMs: MutableState<*>, totals: MutableState<*>, report: MutableState<*>, ctx: Context, refreshTick: MutableState<*>, msg: MutableState<*>) {
        // The same status state in captured1 is written as "CLOSING" at click time and then passed
        // into the end-of-day job, so the job can move it on from there.
        this.kind = 0
        captured0 = scope; captured1 = status; captured2 = db; captured3 = nowMs
        captured4 = totals; captured5 = report; captured6 = ctx; captured7 = refreshTick; captured8 = msg
    }

    /** kind=7: starts the order type save job with the current input. */
    constructor(scope: CoroutineScope, input: MutableState<*>, typeKey: String, db: TordetixDb, typeLabel: String, msg: MutableState<*>, busy: MutableState<*>, status: MutableState<*>, result: MutableState<*>) {
        this.kind = 7
        captured0 = scope; captured1 = input; captured8 = typeKey; captured2 = db
        captured6 = typeLabel; captured3 = msg; captured4 = busy; captured5 = status; captured7 = result
    }

    /** kind=1: live checks "SEND" action. */
    constructor(check: JSONObject, db: TordetixDb, conn: LocalServerApi.Connection, serverId: String, sending: MutableState<*>, revision: MutableState<*>, msg: MutableState<*>, scope: CoroutineScope, busy: MutableState<*>) {
        this.kind = 1
        captured7 = check; captured2 = db; captured8 = conn; captured6 = serverId
        captured1 = sending; captured3 = revision; captured4 = msg; captured0 = scope; captured5 = busy
    }

    /** kind=9: marks the recall dialog as sending and starts the send job for a menu item. */
    constructor(check: JSONObject, scope: CoroutineScope, sending: MutableState<*>, item: MenuItem, conn: LocalServerApi.Connection, serverId: String, msg: MutableState<*>, status: MutableState<*>, result: MutableState<*>) {
        this.kind = 9
        captured7 = check; captured0 = scope; captured1 = sending; captured8 = item
        captured2 = conn; captured6 = serverId; captured3 = msg; captured4 = status; captured5 = result
    }

    /**
     * Dispatches on kind. Kinds 0 to 11 each have a dedicated branch, 12 runs the table "Status"
     * action, and any other value, which can only come from the table map constructor, falls
     * through to "Merge".
     */
    override fun invoke() {
        when (this.kind) {
            // Status is set to "CLOSING" synchronously before the launch, so the dialog reflects
            // the close even before the coroutine first runs.
            0 -> {
                (captured1 as MutableState<Any?>).value = "CLOSING"
                (captured0 as CoroutineScope).launch(block = MainActivityKtEndOfDayDialog10_1_1(captured2 as TordetixDb, captured3 as MutableState<Any?>, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>, captured6 as Context, captured7 as MutableState<Any?>, captured1 as MutableState<Any?>, captured8 as MutableState<Any?>))
            }
            // The job object is built from the check and connection state, and
            // LiveChecksV2DialogRun is then given the busy, sending and message states and the
            // "SEND" label to run it in the captured scope.
            1 -> {
                // The job receives sending, revision and message states directly, so the coroutine
                // can report progress through the same holders the dialog reads.
                val job = LiveChecksV2KtLiveChecksV2Dialog4_1_1_2_5_1_1_1(captured7 as JSONObject, captured2 as TordetixDb, captured8 as LocalServerApi.Connection, captured6 as String, captured1 as MutableState<Any?>, captured3 as MutableState<Any?>, captured4 as MutableState<Any?>)
                LiveChecksV2DialogRun(captured0 as CoroutineScope, captured5 as MutableState<Any?>, captured1 as MutableState<Any?>, captured4 as MutableState<Any?>, "SEND", job)
            }
            // Sending becomes true inside the click itself, before the coroutine is scheduled;
            // that same state is passed last to the job.
            2 -> {
                (captured1 as MutableState<Any?>).value = true
                (captured0 as CoroutineScope).launch(block = MainActivityKtLiveChecksAndroidPilotDialog1_1_1_4_1_2_1_1_2_1_1(captured8 as JSONObject, captured3 as MutableState<Any?>, captured2 as LocalServerApi.Connection, captured6 as String, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>, captured7 as MutableState<Any?>, captured1 as MutableState<Any?>))
            }
            // A destination list is parsed from the route text. If parsing yields no destinations,
            // only a message is shown and nothing is saved.
            3 -> {
                val ids = printRouteIds((captured1 as MutableState<Any?>).value as String)
                if (ids.isEmpty()) {
                    (captured3 as MutableState<Any?>).value = "Select at least one destination"
                } else {
                    val items = captured0 as SnapshotStateList<MenuItem>
                    val targets = ArrayList<MenuItem>()
                    for (mi in items) {
                        // In category mode an item matches when its category equals the chosen
                        // one; otherwise it matches when its id is in the selected set. For
                        // example, with byCategory true and category "Drinks", every "Drinks" item
                        // is targeted whatever is selected.
                        val hit = if ((captured4 as MutableState<Any?>).value as Boolean) mi.category == (captured5 as MutableState<Any?>).value as String else ((captured7 as MutableState<Any?>).value as Set<*>).contains(mi.id)
                        if (hit) { targets.add(mi) }
                    }
                    // Targets are collected first and written in a second pass, so replacing
                    // entries in the observed list does not happen while it is being iterated.
                    for (mi in targets) {
                        // Every target gets the same encoded route built from ids, replacing any
                        // route it had.
                        val updated = mi.copy(printRoute = encodePrintRoute(ids))
                        (captured2 as TordetixDb).saveItem(updated)
                        // The list entry is found again by id rather than by position. If no entry
                        // has that id any more, the database copy is still saved but the list is
                        // left alone.
                        val at = items.indexOfFirst { it.id == mi.id }
                        if (at >= 0) { items[at] = updated }
                    }
                    (captured3 as MutableState<Any?>).value = "Updated Print Route for ${targets.size} menu items"
                    (captured8 as MutableState<Any?>).value = false
                    (captured6 as MutableIntState).intValue++
                }
            }
            // The editor is reset for a new group: a null editing id, empty name, label and note,
            // and the price "0.00".
            4 -> {
                (captured1 as MutableState<Any?>).value = null; (captured3 as MutableState<Any?>).value = ""; (captured4 as MutableState<Any?>).value = "0.00"; (captured5 as MutableState<Any?>).value = ""; (captured7 as MutableState<Any?>).value = ""
                // Each action from captured0 starts enabled only if it is one of NO, ADD, EXTRA,
                // SUB, LIGHT or ON SIDE, and every action's price starts at "0.00". Keys already
                // in the maps are overwritten, not removed.
                for (s in captured0 as List<String>) {
                    (captured2 as SnapshotStateMap<String, Any?>).put(s, listOf("NO", "ADD", "EXTRA", "SUB", "LIGHT", "ON SIDE").contains(s))
                    (captured6 as SnapshotStateMap<String, Any?>).put(s, "0.00")
                }
                (captured8 as MutableState<Any?>).value = true
            }
            // A new option is added only when the trimmed name is non-empty and not already used
            // in the group, compared without regard to case; otherwise nothing changes, not even
            // the fields.
            5 -> {
                // For example, "  Bacon " becomes "Bacon". If the group already has "bacon", the
                // click does nothing.
                val newName = ((captured1 as MutableState<Any?>).value as String).trim()
                if (newName.length <= 0) { } else {
                    val group = captured0 as TordetixDb.ModifierGroupRow
                    val groupDb = captured2 as TordetixDb
                    if (groupDb.modifierOptions(group.id).any { it.name.equals(newName, ignoreCase = true) }) { } else {
                        val selectedDefault = captured3 as MutableState<Any?>
                        // When an existing option is picked as a template, its default flag and
                        // actions are copied; otherwise the checkbox value and the full default
                        // action string are used.
                        val picked = groupDb.modifierOptions(group.id).firstOrNull { it.id == selectedDefault.value }
                        // A value that is not a number, such as "abc" or an empty string, is
                        // stored as 0.0.
                        val nv = ((captured4 as MutableState<Any?>).value as String).toDoubleOrNull() ?: 0.0
                        val df = if (picked != null) picked.defaultSelected else (captured5 as MutableState<Any?>).value as Boolean
                        val act = if (picked != null) picked.actions else "NO,ADD,EXTRA,ON SIDE,LIGHT,SUB"
                        groupDb.addModifierOption(group.id, newName, nv, df, act)
                        // reset fields
                        (captured1 as MutableState<Any?>).value = ""; (captured4 as MutableState<Any?>).value = "0"; selectedDefault.value = null; (captured7 as MutableState<Any?>).value = false; (captured8 as MutableState<Any?>).value = false; (captured5 as MutableState<Any?>).value = false
                        // Incrementing the counter lets observers reload the group's options after
                        // the insert.
                        val tick = captured6 as MutableIntState
                        tick.intValue = tick.intValue + 1
                    }
                }
            }
            // OrderInfo takes customer name, phone, address, notes, pickup time and order type, in
            // that order, read at the moment of the click.
            6 -> {
                // These values are read as Strings, so each of the six states is expected to hold
                // a non-null String here.
                val info = OrderInfo((captured1 as MutableState<Any?>).value as String, (captured3 as MutableState<Any?>).value as String, (captured4 as MutableState<Any?>).value as String, (captured5 as MutableState<Any?>).value as String, (captured7 as MutableState<Any?>).value as String, (captured8 as MutableState<Any?>).value as String)
                (captured0 as CoroutineScope).launch(block = MainActivityKtOrderTypeDialog6_1_1_5_1_2_1_1(captured6 as (Any?) -> Unit, info, captured2 as TordetixDb, captured4 as MutableState<Any?>, captured3 as MutableState<Any?>, captured1 as MutableState<Any?>, captured7 as MutableState<Any?>))
            }
            // The special input is read synchronously, so the job saves the text as it was at the
            // click even if the field changes later.
            7 -> {
                val special = (captured1 as MutableState<Any?>).value as String
                (captured0 as CoroutineScope).launch(block = MainActivityKtOrderTypeDialog6_1_1_5_1_1_1_3_1_1_1_1_1(captured8 as String, captured2 as TordetixDb, captured6 as String, special, captured3 as MutableState<Any?>, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>, captured1 as MutableState<Any?>, captured7 as MutableState<Any?>))
            }
            // A null editing id is passed when no printer is being edited. A non-numeric port such
            // as "abc" becomes 0 and is handed to savePrinterDetails as is.
            8 -> {
                val editingId = (captured1 as MutableState<Any?>).value as Long?
                val name = (captured3 as MutableState<Any?>).value as String
                val host = (captured4 as MutableState<Any?>).value as String
                val port = ((captured5 as MutableState<Any?>).value as String).toIntOrNull() ?: 0
                val printerType = (captured7 as MutableState<Any?>).value as String
                val printerStation = (captured8 as MutableState<Any?>).value as String
                val db = captured2 as TordetixDb
                // savePrinterDetails returns an error message or null. A non-null result is shown
                // as is and the form keeps its contents.
                val error = db.savePrinterDetails(editingId, name, host, port, printerType, printerStation)
                (captured0 as MutableState<Any?>).value = error ?: "Printer saved! Tap TEST PRINT below to check it."
                // Only after a successful save is the form cleared, with the port reset to "9100"
                // and editing cleared so the next save is a new printer. The shown list is then
                // replaced with a fresh read from the database.
                if (error == null) {
                    (captured3 as MutableState<Any?>).value = ""
                    (captured4 as MutableState<Any?>).value = ""
                    (captured5 as MutableState<Any?>).value = "9100"
                    (captured1 as MutableState<Any?>).value = null
                    val out = captured6 as SnapshotStateList<Any?>
                    out.clear(); out.addAll(db.printers())
                }
            }
            // As in branch 2, sending is set before the launch. The job also receives the menu
            // item along with the check and connection.
            9 -> {
                (captured1 as MutableState<Any?>).value = true
                (captured0 as CoroutineScope).launch(block = MainActivityKtServerChecksInRecallDialog1_1_1_4_1_2_1_1_2_1_1_1(captured7 as JSONObject, captured8 as MenuItem, captured2 as LocalServerApi.Connection, captured6 as String, captured3 as MutableState<Any?>, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>, captured1 as MutableState<Any?>))
            }
            // The selection is cleared first, so it stays cleared even when the draft is no longer
            // open.
            10 -> {
                (captured1 as MutableState<Any?>).value = null
                val draftState = captured3 as MutableState<Any?>
                // Missing parts default safely: a null draft gives an empty id, revision 0 and an
                // empty lines array. For example, a closed draft (null) yields id "" and only the
                // message is shown.
                val pc = draftState.value as JSONObject?
                val id = pc?.optString("id").orEmpty()
                // The revision read here is passed to the job together with the draft id and its
                // current lines.
                val rev = pc?.optInt("revision", 0) ?: 0
                val lines = pc?.optJSONObject("check")?.optJSONArray("lines") ?: JSONArray()
                // A blank id stops the add before sending is set, so the send flag is never left
                // on for a draft that is gone.
                if (id.isBlank()) { (captured4 as MutableState<Any?>).value = "Draft is no longer open. Refresh and try again." } else {
                    (captured5 as MutableState<Any?>).value = true
                    (captured0 as CoroutineScope).launch(block = SharedOrderEntryKtSharedOrderEntryDialog1_2_1_1_1_1(captured7 as Line, lines, captured8 as MutableIntState, captured2 as LocalServerApi.Connection, captured6 as String, id, rev, draftState, captured4 as MutableState<Any?>, captured5 as MutableState<Any?>)
                    )
                }
            }
            // Branch 11 does no work of its own; it forwards all nine slots to splitCheckFinish,
            // with the message and saving states and the completion callback cast to their
            // concrete types.
            11 -> splitCheckFinish(captured4 as List<JSONObject>, captured0 as CoroutineScope, captured5 as MutableIntState, captured7 as SnapshotStateMap<*, *>,
                captured1 as MutableState<String>, captured3 as MutableState<Boolean>, captured8 as (String) -> Unit, captured2 as TordetixDb, captured6 as String)
            // The Status path reads target, detail and payload as Strings, builds the job from
            // them and the table, and closes the table's action menu before handing the job to
            // TableMapPanelRun.
            12 -> {
                // The job is constructed before setActionsFor(null) runs, so it captures the map
                // state as it is at the click.
                val job = TablesKtTableMapPanel5_8_4_1_2_2_1_3(captured1 as MapState, captured3 as JSONObject, captured4 as String, captured2 as TordetixDb, captured5 as String, captured7 as String)
                (captured1 as MapState).setActionsFor(null)
                TableMapPanelRun(captured8 as MutableLongState, captured6 as MutableLongState, captured1 as MapState, captured2 as TordetixDb, "Status", job, captured0 as CoroutineScope)
            }
            else -> {
                // The Merge path reads the same slots as JSONObjects and a list and, unlike
                // Status, leaves the action menu open when starting the run.
                val job = TablesKtTableMapPanel5_8_4_1_2_2_1_3(captured1 as MapState, captured3 as JSONObject, captured4 as JSONObject, captured2 as TordetixDb, captured5 as JSONObject, captured7 as ArrayList<*>)
                TableMapPanelRun(captured8 as MutableLongState, captured6 as MutableLongState, captured1 as MapState, captured2 as TordetixDb, "Merge", job, captured0 as CoroutineScope)
            }
        }
    }
}
