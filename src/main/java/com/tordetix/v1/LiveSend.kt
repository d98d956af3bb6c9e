/*
 * Saves the on-screen check, sends its new lines to the kitchen, queues the resulting print
 * tickets and then either reloads the check or clears the screen for a new order, all through
 * Compose state handed in by the caller. Control runs in order: save on the IO dispatcher, show
 * the saved check, start station setup alongside the kitchen send, enqueue prints once setup
 * finishes, set the banner, then reset or reload. Failures are split into cancellation (rethrown),
 * sold-out refusals, the case cloudDown handles, and everything else, which goes to liveFailure.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** SEND: saves the live check, sends it to the kitchen and queues its tickets for printing. */
internal suspend fun CoroutineScope.liveSend(
    db: TordetixDb,
    ticket: SnapshotStateList<TicketLine>,
    menu: SnapshotStateList<MenuItem>,
    scope: CoroutineScope,
    onSignOut: () -> Unit,
    liveCheck: MutableState<JSONObject?>,
    orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    posState: PosState,
    loyaltyMember: MutableState<JSONObject?>,
    banner: MutableState<String>,
    orderNo: MutableState<String>,
    activeOpenId: MutableState<String?>,
    selected: MutableState<TicketLine?>,
    status: MutableState<String>,
    needsOrderType: MutableState<Boolean>,
    checkoutStage: MutableState<String>,
    quantityDigits: MutableState<String>,
    workspace: MutableState<String>,
    category: MutableState<String>,
    homeVisible: MutableState<Boolean>,
    isSending: MutableState<Boolean>,
    loyaltyJob: Array<Job?>,
    partialPaymentsRef: Ref.ObjectRef<List<Pair<String, Double>>>,
) {
    // isSending is cleared in the finally block on every exit: success, handled errors and
    // rethrown cancellation.
    try {
        val payload = liveCheck.value
        // Under full service, lines without a seat take the current seat (a table's; else 0) and course ([fillTicketSeats]).
        if (FullService.on(db)) fillTicketSeats(ticket, !FullService.info(payload)?.optString("table").isNullOrBlank())
        // The ticket is copied after seat filling, so the save sees the filled seats and not later
        // edits to the list.
        val lines = ticket.toList()
        val header = liveInfo(orderInfo, orderNote, orderTakenBy, db)
        val exempt = taxExempt.value
        // The saved check, not the earlier payload, is what goes on screen and what the batch
        // sends.
        val saved = withContext(Dispatchers.IO) { saveLiveCheck(db, payload, header, lines, exempt) }
        // The save reaches the screen before the kitchen send is tried, so it shows there even if
        // the send throws.
        loadLive(
            posState, loyaltyJob, scope, ticket, menu, partialPaymentsRef,
            liveCheck, loyaltyMember, db, banner, orderNo, taxExempt,
            activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy,
            needsOrderType, saved,
        )
        // Setup runs while the SEND round-trip is in flight.
        val stations = async { liveSendSetup(db) }
        val result = withContext(Dispatchers.IO) { sendLiveBatch(db, saved, false) }
        // getJSONObject throws if "check" is absent, and that error takes the generic failure
        // path.
        val check = result.getJSONObject("check")
        // Menu items by id for the print queue.
        val items = menu.associateBy { it.id }
        val note = encodeOrderNote(orderInfo.value, "")
        // With no active shift, tickets are labelled "Cashier".
        val cashier = db.activeShift()?.employee ?: "Cashier"
        // stations.await() suspends until setup ends, and a setup error is thrown here. A blank
        // station_name setting falls back to "Station 1".
        val outcome = LivePrintQueue.enqueue(
            db, result, items, note, cashier,
            false,
            stations.await(),
            db.setting("station_name", "Station 1")
                .ifBlank { "Station 1" },
        )
        // The print outcome's note is appended after a bullet only when it is non-blank.
        val extra = if (outcome.note.isBlank()) "" else " • ${outcome.note}"
        // Cases are checked in order: "empty" wins. Otherwise duplicate with unsent_count 2 gives
        // the "Tap SEND again" text, and duplicate with unsent_count 0 gives the last text.
        banner.value = when {
            result.optBoolean("empty") ->
                "Order #${check.optString("order_no")} saved — nothing new for the kitchen"
            result.optBoolean("duplicate") && check.optInt("unsent_count") > 0 ->
                "Earlier SEND for #${check.optString("order_no")} confirmed " +
                    "(no duplicate). Tap SEND again for the newer items."
            // Only a non-duplicate result is read for batch.payload.lines, whose length is the
            // item count shown.
            !result.optBoolean("duplicate") ->
                "Order #${check.optString("order_no")}: " +
                    "${result.getJSONObject("batch").getJSONObject("payload")
                        .getJSONArray("lines").length()} item(s) sent to the kitchen"
            else ->
                "Earlier SEND for #${check.optString("order_no")} confirmed — no duplicate ticket"
        } + extra
        // This repeats the banner's second case. The check from the response is reloaded so newer
        // unsent items stay on screen, and every other outcome, "empty" included, starts a new
        // order.
        if (result.optBoolean("duplicate") && check.optInt("unsent_count") > 0) {
            // Duplicate SEND with unsent items left: reload the check.
            loadLive(
                posState, loyaltyJob, scope, ticket, menu, partialPaymentsRef,
                liveCheck, loyaltyMember, db, banner, orderNo, taxExempt,
                activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy,
                needsOrderType, check,
            )
        } else {
            posScreenNewOrder(
                orderTakenBy, posState, db, partialPaymentsRef, ticket,
                checkoutStage, taxExempt, needsOrderType, orderInfo,
                selected, quantityDigits, activeOpenId, liveCheck,
                loyaltyMember, orderNote, orderNo, status, workspace, category,
            )
            // Sign-out follows only the new-order path, never the reload.
            FullService.signOutAfterOrder(db, scope, onSignOut, false)
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so it stops the coroutine instead of being reported as a SEND
        // failure.
        if (e is CancellationException) throw e
        // A sold-out refusal only shows its message.
        if (ItemCount.sendRefused(e, ticket)) {
            banner.value = e.message ?: "Sold out"
        } else if (!cloudDown(liveCheck, ticket, partialPaymentsRef, activeOpenId, orderNo, banner, e)) {
            // Reached only when sendRefused and cloudDown both return false.
            liveFailure(
                posState, db, partialPaymentsRef, ticket, orderTakenBy,
                checkoutStage, taxExempt, needsOrderType, orderInfo,
                selected, quantityDigits, activeOpenId, liveCheck,
                loyaltyMember, orderNote, orderNo, status, workspace, category,
                homeVisible, banner, scope, menu, loyaltyJob,
                "SEND", e,
            )
        }
    } finally {
        isSending.value = false
    }
}
