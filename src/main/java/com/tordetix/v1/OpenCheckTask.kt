/*
 * Opens the check requested in DispatchUi.openCheck for editing. It fetches the order on the IO
 * dispatcher, then calls newOrder and loadLive with the fetched order, switches the workspace to
 * the menu and shows a banner naming the order number. Any failure other than cancellation becomes
 * a warning banner. In every case, the request is cleared afterwards unless another request
 * replaced it meanwhile.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

suspend fun openCheckTask(
    db: TordetixDb,
    posState: PosState, partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>,
    ticket: SnapshotStateList<TicketLine>, orderTakenBy: MutableState<String>, checkoutStage: MutableState<String>, taxExempt: MutableState<Boolean>, needsOrderType: MutableState<Boolean>, orderInfo: MutableState<OrderInfo>, selected: MutableState<Line?>, quantityDigits: MutableState<String>, activeOpenId: MutableState<String?>, liveCheck: MutableState<JSONObject?>, loyaltyMember: MutableState<JSONObject?>, orderNote: MutableState<String>, orderNo: MutableState<String>, status: MutableState<String>, workspace: MutableState<String>, category: MutableState<String>,
    loyaltyJob: Array<Job?>,
    scope: CoroutineScope, menu: SnapshotStateList<MenuItem>, banner: MutableState<String>,
) {
    // Returns without doing anything when no check is requested.
    val tab = DispatchUi.openCheck ?: return
    // Cancellation is rethrown so the coroutine still stops, and any other exception becomes a
    // warning banner.
    try {
        // The order is fetched before newOrder runs, so a failed fetch leaves the current ticket
        // untouched.
        val order = withContext(Dispatchers.IO) { openForEdit(db, tab) }
        newOrder(orderTakenBy, posState, db, partialPayments, ticket, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category)
        loadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, order)
        workspace.value = "MENU"
        banner.value = "Order #${order.optString("order_no")} is open - add the items and tap SEND (the customer's card is charged for the difference)"
    } catch (e: CancellationException) { throw e } catch (e: Exception) { banner.value = "⚠ Could not open the order: ${e.message}" } finally {
        // Clear the request only if it was not replaced meanwhile
        if (DispatchUi.openCheck == tab) DispatchUi.openCheck = null
    }
}
