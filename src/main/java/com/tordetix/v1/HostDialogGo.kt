package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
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
    hostGo("Left", { withContext(Dispatchers.IO) { WaitlistLeftPost(db, order)(this) } }, db, msgState, scope, busyState, date, dayOffsetState, dState)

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

/** [hostDialogGo] as the host dialog's buttons and forms call it: busy, then [block] on [scope], then the day reloaded. */
@Suppress("UNCHECKED_CAST")
internal fun hostDialogGo(scope: CoroutineScope, busy: MutableState<*>, db: TordetixDb, date: String, dayOffset: MutableIntState,
    d: MutableState<*>, msg: MutableState<*>, label: String, block: suspend () -> Unit) {
    (busy as MutableState<Boolean>).value = true
    scope.launch { hostDialogGo(block, label, db, date, dayOffset, d as MutableState<Any?>, msg as MutableState<String>, busy) }
}

/** The walk-in form's entry [body] put on the waitlist. */
@Suppress("UNUSED_PARAMETER")
internal fun HostDialogWaitlistAction(kind: Int, db: TordetixDb, unused: Any?, body: JSONObject): suspend () -> Unit = { postWaitlistOnIo(db, body) }

/** The booking form's [body] booked; the booking's line shown in [msg]. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun HostDialogBookAction(db: TordetixDb, body: JSONObject, msg: MutableState<*>, unused: Any?): suspend () -> Unit =
    { bookedReservationSync(db, body, msg as MutableState<String>) }

/** A scanned VIP card: the guest's card into [vip] ([loadVipScan]). */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun HostDialogVipScanAction(db: TordetixDb, scan: String, vip: MutableState<*>, unused: Any?, kind: Int): suspend () -> Unit =
    { loadVipScan(db, scan, vip as MutableState<JSONObject?>) }

/** A waiting party texted that their table is ready; the line shown in [msg]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun sendText(entry: JSONObject, db: TordetixDb, msg: MutableState<*>) = textedTableReadySync(db, entry, msg as MutableState<String>)

/** A waiting party that left taken off the waitlist. */
internal suspend fun markLeftMessage(db: TordetixDb, entry: JSONObject) = coroutineScope { WaitlistLeftPost(db, entry)(this) }

// A booking's status sends, in the order the reservation card offers them: its menu's ARRIVED,
// SEATED, NO SHOW and CANCEL, the closed entry's RESTORE, and the arrived entry's UNDO ARRIVED.
internal suspend fun sendEntryMenuFirst(db: TordetixDb, res: JSONObject) = markArrived(db, res)
internal suspend fun sendEntryMenuSecond(db: TordetixDb, res: JSONObject) = HostStand.seated(db, null, res)
internal suspend fun sendEntryMenuThird(db: TordetixDb, res: JSONObject) = markNoShow(db, res)
internal suspend fun sendEntryMenuFourth(db: TordetixDb, res: JSONObject) = markCancelled(db, res)
internal suspend fun sendEntryButton(db: TordetixDb, res: JSONObject) = markBookedAgain(db, res)
internal suspend fun sendDetailButton(db: TordetixDb, res: JSONObject) = markBooked(db, res)
