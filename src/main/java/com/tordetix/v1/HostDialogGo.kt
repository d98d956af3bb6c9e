package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Runs a host action, then reloads the day. A failure is shown with the
 * action's label; busy is cleared either way.
 */
private suspend fun hostDialogGo(
    block: suspend () -> Unit,
    label: String,
    db: TordetixDb,
    date: String,
    dayOffset: MutableIntState,
    d: MutableState<Any?>,
    msg: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        block()
        // The reload runs only after the action succeeds, and a reload failure is also shown under
        // this label.
        hostDialogLoad(db, date, dayOffset, d)
    } catch (e: Exception) {
        msg.value = "$label: ${FullService.error(e)}"
    } finally {
        // Cleared on success and failure alike.
        busy.value = false
    }
}

/** Posts [status] for [reservation] (RESTORE posts BOOKED), then reloads the day; busy meanwhile. */
internal fun applyReservationStatus(
    db: TordetixDb, reservation: JSONObject, scope: CoroutineScope, busyDelegate: MutableState<Boolean>, date: String,
    dayOffsetDelegate: MutableIntState, dDelegate: MutableState<JSONObject?>, msgDelegate: MutableState<String>, status: String,
) {
    hostGo(status.replace('_', ' '), {
        withContext(Dispatchers.IO) {
            when (status) {
                "ARRIVED" -> markArrived(db, reservation)
                "SEATED" -> HostStand.seated(db, null, reservation)
                "NO_SHOW" -> markNoShow(db, reservation)
                "CANCELLED" -> markCancelled(db, reservation)
                else -> markBookedAgain(db, reservation)
            }
        }
    }, db, msgDelegate, scope, busyDelegate, date, dayOffsetDelegate, dDelegate)
}

/** Shows the VIP card of [vip]. */
internal fun vipAction(vip: JSONObject, vipState: MutableState<JSONObject?>) { vipState.value = vip }

/** Texts the waiting party that their table is ready. */
internal fun notifyAction(order: JSONObject, db: TordetixDb, msgState: MutableState<String>, scope: CoroutineScope, busyState: MutableState<Boolean>,
    date: String, dayOffsetState: MutableIntState, dState: MutableState<JSONObject?>) =
    hostGo("Notify", { textedTableReadySync(db, order, msgState) }, db, msgState, scope, busyState, date, dayOffsetState, dState)

/** Takes the party that left off the waitlist. */
internal fun leftAction(order: JSONObject, db: TordetixDb, msgState: MutableState<String>, scope: CoroutineScope, busyState: MutableState<Boolean>,
    date: String, dayOffsetState: MutableIntState, dState: MutableState<JSONObject?>) =
    hostGo("Left", { withContext(Dispatchers.IO) { HostStand.post(db, "waitlist/${order.optLong("id")}/left", JSONObject()) } }, db, msgState, scope, busyState, date, dayOffsetState, dState)

/** Marks the waiting party seated. */
internal fun seatedAction(db: TordetixDb, order: JSONObject, scope: CoroutineScope, busyState: MutableState<Boolean>, date: String,
    msgState: MutableState<String>, dayOffsetState: MutableIntState, dState: MutableState<JSONObject?>) =
    hostGo("Seated", { withContext(Dispatchers.IO) { HostStand.seated(db, null, order) } }, db, msgState, scope, busyState, date, dayOffsetState, dState)

/** Busy, then [hostDialogGo] runs [block] on [scope] and reloads the day. */
@Suppress("UNCHECKED_CAST")
private fun hostGo(label: String, block: suspend () -> Unit, db: TordetixDb, msg: MutableState<String>, scope: CoroutineScope, busy: MutableState<Boolean>,
    date: String, dayOffset: MutableIntState, d: MutableState<JSONObject?>) {
    busy.value = true
    scope.launch { hostDialogGo(block, label, db, date, dayOffset, d as MutableState<Any?>, msg, busy) }
}
