/*
 * Runs one of sixteen UI actions, chosen by an integer selector, over seven captured values, so a
 * single Function0 type can serve as many different click handlers. Each public constructor either
 * fixes the selector or takes it as its last argument, and reorders its parameters into the slot
 * positions its branch reads. invoke then casts the slots back to their types. Several branches
 * first flip MutableState flags on the calling thread, such as closing a dialog, marking busy or
 * clearing a message, and only then start suspend work in the captured CoroutineScope.
 */
package com.tordetix.v1

import android.media.ToneGenerator
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * Shared action handler; [classId] selects which action runs on the captured [slots].
 */
class TablesLambda72 private constructor(private val classId: Int, private vararg val slots: Any?) : Function0<Unit> {

    /**
     * Selector 14. state2 is stored in slot 5 and state1 in slot 6; branch 14 reads slot 6 first,
     * so tableMapPanelRun still receives state1 and then state2.
     */
    constructor(
        state: MapState, list: ArrayList<*>, db: TordetixDb, map: LinkedHashMap<*, *>,
        scope: CoroutineScope, state1: MutableLongState, state2: MutableLongState
    ) : this(14, list, map, db, state, scope, state2, state1)

    /**
     * Selector 13, with the same slot layout and the same state1/state2 swap as the selector-14
     * constructor, undone again when branch 13 reads slot 6 before slot 5.
     */
    constructor(
        state: MapState, obj: JSONObject, pair: Pair<*, *>, db: TordetixDb,
        scope: CoroutineScope, state1: MutableLongState, state2: MutableLongState
    ) : this(13, obj, pair, db, state, scope, state2, state1)

    /**
     * The caller supplies the selector; db lands in slot 2 and the three MutableStates in slots 4
     * to 6, which matches the layout branch 7 reads.
     */
    constructor(
        db: TordetixDb, o: Any?, o1: Any?, o2: Any?, state: MutableState<*>,
        state1: MutableState<*>, state2: MutableState<*>, i: Int
    ) : this(i, o, o1, db, o2, state, state1, state2)

    /**
     * The caller supplies the selector; the seven values are stored in parameter order, slots 0 to
     * 6.
     */
    constructor(
        o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?, state: MutableState<*>,
        state1: MutableState<*>, i: Int
    ) : this(i, o, o1, o2, o3, o4, state, state1)

    /**
     * The caller supplies the selector; db is placed in slot 2 and scope in slot 4, the positions
     * most branches read them from.
     */
    constructor(
        o: Any?, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>,
        db: TordetixDb, o1: Any?, o2: Any?, i: Int
    ) : this(i, o, state, db, state1, scope, o1, o2)

    /**
     * Selector 8: slot 0 is the busy flag, slot 1 the entered PIN, slots 2 and 3 the two strings,
     * slot 4 the scope, slot 5 the callback and slot 6 the nullable error state.
     */
    constructor(
        s: String?, scope: CoroutineScope, s1: String?, function: Function0<*>,
        state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>
    ) : this(8, state, state1, s, s1, scope, function, state2)

    /**
     * Selector 15 has no case of its own and falls to the else branch; it uses the same slot 5/6
     * swap as the selector-14 constructor.
     */
    constructor(
        list: ArrayList<*>, lambda: MainActivityLambda106, db: TordetixDb, state: MapState,
        scope: CoroutineScope, state1: MutableLongState, state2: MutableLongState
    ) : this(15, list, lambda, db, state, scope, state2, state1)

    /**
     * Selector 9; db goes to slot 2 and the connection to slot 6 for the menu-apply branch.
     */
    constructor(
        scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>,
        state3: MutableState<*>, connection: LocalServerApi.Connection, db: TordetixDb
    ) : this(9, state, state1, db, state2, scope, state3, connection)

    /**
     * Selector 5; the Function1 goes to slot 1 and is passed on to LoyaltyDialogGo.
     */
    constructor(
        scope: CoroutineScope, state: MutableState<*>, db: TordetixDb, function: Function1<*, *>,
        state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>
    ) : this(5, state, function, db, state1, scope, state2, state3)

    /**
     * Uses the same slot layout as the other constructor that takes a scope and an explicit
     * selector; only the order of parameters at the call site differs.
     */
    constructor(
        scope: CoroutineScope, db: TordetixDb, o: Any?, state: MutableState<*>,
        state1: MutableState<*>, o1: Any?, o2: Any?, i: Int
    ) : this(i, o, state, db, state1, scope, o1, o2)

    /**
     * Selector 4; the JSON object stays in slot 0 and the connection goes to slot 2 for the open
     * branch.
     */
    constructor(
        obj: JSONObject, state: MutableState<*>, connection: LocalServerApi.Connection, state1: MutableState<*>,
        state2: MutableState<*>, scope: CoroutineScope, state3: MutableState<*>
    ) : this(4, obj, state, connection, state1, scope, state2, state3)

    /**
     * A slot holding the wrong class throws ClassCastException when invoke runs, not when the
     * object is built; the generic type arguments are not checked.
     */
    override fun invoke() {
        when (classId) {
            // Opens the table-map panel for the object's check_id; optString yields an empty
            // string when the key is absent. Slots 5 and 6 are passed in stored order here, unlike
            // the else branch.
            0 -> {
                (slots[0] as JSONObject).optString("check_id").let { firstIdS ->
                    val callback = slots[1] as MainActivityLambda106
                    tableMapPanelOpen(
                        slots[5] as MutableLongState,
                        slots[6] as MutableLongState,
                        slots[3] as MapState,
                        slots[2] as TordetixDb,
                        firstIdS,
                        callback,
                        slots[4] as kotlinx.coroutines.CoroutineScope
                    )
                }
            }
            // The dialog is closed, the busy flag set and the message cleared before the coroutine
            // is launched, so the UI changes at once.
            1 -> {
                (slots[0] as MutableState<Boolean>).value = false
                // Read on the calling thread at click time, so the coroutine uses the token
                // current when the action fired.
                val managerPin = Staff.approverToken
                (slots[1] as MutableState<Boolean>).value = true
                (slots[3] as MutableState<String>).value = ""
                (slots[4] as kotlinx.coroutines.CoroutineScope).launch {
                    ClockOutBlockedDialogGo(
                        slots[2] as TordetixDb,
                        slots[5] as ClockOut.Blocked,
                        managerPin,
                        slots[6] as (String?) -> Unit,
                        slots[1] as MutableState<Boolean>,
                        slots[3] as MutableState<String>
                    )
                }
            }
            2 -> {
                // A fixed payload for the hold request: kind item, active 0.
                val firePayload = JSONObject().put("kind", "item").put("active", 0)
                val send = slots[0] as () -> Unit
                // send is not called here; it is wrapped and handed to HoldItemCardSend as
                // onAfter.
                val onAfter = GiftCardsKtExternalSyntheticLambda11(1, send)
                HoldItemCardSend(slots[4] as kotlinx.coroutines.CoroutineScope, slots[1] as MutableState<Any>, slots[3] as MutableState<Any?>, slots[2] as TordetixDb, slots[5] as MenuItem, slots[6] as MutableState<Boolean>, firePayload, onAfter)
            }
            3 -> {
                (slots[4] as kotlinx.coroutines.CoroutineScope).launch {
                    FsAlertsGo(slots[2] as TordetixDb, slots[0] as JSONObject, slots[4] as kotlinx.coroutines.CoroutineScope, slots[1] as MutableState<Boolean>, slots[3] as MutableState<String>, slots[5] as Set<String>, slots[6] as ToneGenerator)
                }
            }
            4 -> {
                val obj = slots[0] as JSONObject
                val server = slots[2] as LocalServerApi.Connection
                // The open action is built here and handed to LiveChecksV2DialogRun under the
                // label Open.
                val dismiss = TablesLambdaOpen(slots[1] as MutableState<Boolean>, slots[3] as MutableState<Boolean>, slots[5] as MutableState<String>, server, obj)
                LiveChecksV2DialogRun(slots[4] as kotlinx.coroutines.CoroutineScope, slots[6] as MutableState<Boolean>, slots[1] as MutableState<Boolean>, slots[5] as MutableState<String>, "Open", dismiss)
            }
            5 -> {
                (slots[0] as MutableState<Boolean>).value = true
                // The busy flag is set before LoyaltyDialogGo is called; only the function it
                // returns runs inside the coroutine.
                val run = LoyaltyDialogGo(slots[2] as TordetixDb, slots[1] as (String?) -> Unit, slots[3] as MutableState<String>, slots[5] as MutableState<String>, slots[6] as MutableState<Double>, slots[0] as MutableState<Boolean>)
                (slots[4] as kotlinx.coroutines.CoroutineScope).launch { run() }
            }
            // Example: with no pending orders and an empty line list, the shift closes with 0.0
            // and the result is stored in slot 6. With one pending order and slot 3 false, that
            // list goes to slot 4 and the slot-5 dialog opens instead.
            6 -> {
                (slots[0] as MutableState<Boolean>).value = false
                val db = slots[2] as TordetixDb
                // Queried synchronously on the calling thread before the decision is made.
                val pending = db.pendingShiftOrders()
                if ((pending.isEmpty() && (slots[1] as MutableState<List<Line>>).value.isEmpty()) || (slots[3] as MutableState<Boolean>).value) {
                    val result = db.closeShift(0.0)
                    (slots[6] as MutableState<TordetixDb.CashierShift?>).value = result
                } else {
                    (slots[4] as MutableState<List<OpenOrder>>).value = pending
                    (slots[5] as MutableState<Boolean>).value = true
                }
            }
            7 -> {
                // Stored through toString, so the setting holds true or false as text.
                val posHost = (slots[4] as MutableState<Boolean>).value
                (slots[2] as TordetixDb).let { db ->
                    db.setSetting("lan_enabled", posHost.toString())
                    db.setSetting("lan_host", (slots[5] as MutableState<String>).value)
                    // The key is kept when the host is unchanged or the key was edited; otherwise it is cleared
                    db.setSetting("lan_key", if ((slots[5] as MutableState<String>).value == (slots[0] as String?) || (slots[6] as MutableState<String>).value != (slots[1] as String?)) (slots[6] as MutableState<String>).value else "")
                    // Incremented only after all three LAN settings are written; the slot-3
                    // callback runs after that.
                    CloudPairing.version++
                    (slots[3] as () -> Unit).invoke()
                }
            }
            8 -> {
                // Nothing happens when there is no app database or a check is already running
                // (slot 0 true), which blocks double submits.
                Staff.appDb.let { db ->
                    if (db != null && !(slots[0] as MutableState<Boolean>).value) {
                        val enteredPin = (slots[1] as MutableState<String>).value
                        // PINs shorter than four characters are ignored silently; for example, 123
                        // does nothing and sets no message.
                        if (enteredPin.length >= 4) {
                            (slots[0] as MutableState<Boolean>).value = true
                            (slots[4] as kotlinx.coroutines.CoroutineScope).launch {
                                // The busy flag was set before the launch; the flag, PIN and error
                                // states are passed in along with the two strings and the
                                // callback.
                                MainActivityManagerPinCheck(db, enteredPin, slots[2] as String, slots[3] as String, slots[5] as () -> Unit, slots[0] as MutableState<Boolean>, slots[1] as MutableState<String>, slots[6] as MutableState<String?>)
                            }
                        }
                    }
                }
            }
            // Menu apply: the preview (slot 0) is closed, busy is set and a progress message is
            // shown before the apply runs in the coroutine.
            9 -> {
                (slots[0] as MutableState<Boolean>).value = false
                (slots[1] as MutableState<Boolean>).value = true
                (slots[3] as MutableState<String>).value = "Applying the server menu..."
                val menuRun = MainActivityMasterMenuPreview(slots[5] as MutableState<MenuFetchResult?>, slots[6] as LocalServerApi.Connection, slots[2] as TordetixDb, slots[3] as MutableState<String>, slots[1] as MutableState<Boolean>)
                (slots[4] as kotlinx.coroutines.CoroutineScope).launch { menuRun() }
            }
            // Selects the modifier group, resets three flags, clears the list held by the
            // ObjectRef in place and clears the error text.
            10 -> {
                (slots[2] as MutableState<TordetixDb.ModifierGroupRow?>).value = slots[0] as TordetixDb.ModifierGroupRow
                (slots[3] as MutableState<Boolean>).value = false
                (slots[4] as MutableState<Boolean>).value = false
                (slots[5] as MutableState<Boolean>).value = false
                (slots[1] as Ref.ObjectRef<SnapshotStateList<Triple<String, String?, Triple<String, Boolean, Long>>>>).element.clear()
                (slots[6] as MutableState<String?>).value = null
            }
            // A no-sale flow in two steps, chosen by the step value in slot 1.
            11 -> {
                if ((slots[1] as MutableState<Int>).value == 0) {
                    // Step 0 asks for a manager PIN with the CASH_DRAWER permission; the callback
                    // receives the step, message and PIN states.
                    Qr.checkManagerPin(slots[4] as kotlinx.coroutines.CoroutineScope, (slots[3] as MutableState<String>).value, "CASH_DRAWER", MainActivityNoSaleLambda1(slots[1] as MutableState<Int>, slots[5] as MutableState<String>, slots[3] as MutableState<String>, 0))
                } else {
                    // In later steps, a blank or whitespace-only reason sets an error and stops;
                    // for example, three spaces are rejected.
                    if ((slots[6] as MutableState<String>).value.isBlank()) {
                        (slots[5] as MutableState<String>).value = "Reason is required"
                    } else {
                        // Trimmed before auditing, so "  jam  " is logged as "jam"; the audit is
                        // written before the slot-0 callback runs.
                        val reason = (slots[6] as MutableState<String>).value.trim()
                        (slots[2] as TordetixDb).auditLocal("NO_SALE", "", reason)
                        (slots[0] as () -> Unit).invoke()
                    }
                }
            }
            // Passes an empty string as the final argument.
            12 -> MainActivityOrderTypeStart(slots[0] as (String) -> Unit, slots[1] as MutableState<Boolean>, slots[2] as MutableState<Boolean>, slots[3] as MutableState<String>, slots[4] as MutableState<String>, slots[5] as MutableState<List<RestDevice>>, slots[6] as MutableState<Boolean>, "")
            // changeServerFor is cleared on the map state before the panel run titled Change
            // server starts with a HostVipScan action.
            13 -> {
                (slots[3] as MapState).changeServerFor = null
                tableMapPanelRun(
                    slots[6] as MutableLongState,
                    slots[5] as MutableLongState,
                    slots[3] as MapState,
                    slots[2] as TordetixDb,
                    "Change server",
                    HostVipScan(slots[3] as MapState, slots[0] as JSONObject, slots[1] as Pair<String, String>, slots[2] as TordetixDb),
                    slots[4] as kotlinx.coroutines.CoroutineScope
                )
            }
            // The same pattern for Print: actionsFor is cleared first, then the run uses
            // TablesLambdaPrint over the String list and the Int-to-Double map.
            14 -> {
                (slots[3] as MapState).let { s ->
                    s.actionsFor = null
                    tableMapPanelRun(
                        slots[6] as MutableLongState,
                        slots[5] as MutableLongState,
                        s,
                        slots[2] as TordetixDb,
                        "Print",
                        TablesLambdaPrint(s, slots[0] as kotlin.collections.ArrayList<String>, slots[2] as TordetixDb, slots[1] as kotlin.collections.LinkedHashMap<Int, Double>),
                        slots[4] as kotlinx.coroutines.CoroutineScope
                    )
                }
            }
            else -> {
                (slots[0] as ArrayList<JSONObject>)[0].optString("check_id").let { firstIdS ->
                    val callback = slots[1] as MainActivityLambda106
                    // Reached by selector 15. Uses the check_id of the list's first object; an
                    // empty list throws IndexOutOfBoundsException. Reading slot 6 before slot 5
                    // restores the constructor's state1, state2 order.
                    tableMapPanelOpen(
                        slots[6] as MutableLongState,
                        slots[5] as MutableLongState,
                        slots[3] as MapState,
                        slots[2] as TordetixDb,
                        firstIdS,
                        callback,
                        slots[4] as kotlinx.coroutines.CoroutineScope
                    )
                }
            }
        }
    }
}
