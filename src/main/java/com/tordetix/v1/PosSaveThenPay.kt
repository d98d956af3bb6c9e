package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * Saves the live check, loads the saved check back into the screen, then calls [open] to go to payment.
 * On failure the check is handed to the cloud-down or live-failure handling.
 */
internal class PosSaveThenPay(
    private val db: TordetixDb,
    private val open: () -> Unit,
    private val scope: CoroutineScope,
    private val liveCheck: MutableState<JSONObject?>,
    private val posState: PosState,
    private val loyaltyJob: Array<Job?>,
    private val ticket: SnapshotStateList<TicketLine>,
    private val taxExempt: MutableState<Boolean>,
    private val orderInfo: MutableState<OrderInfo>,
    private val orderNote: MutableState<String>,
    private val orderTakenBy: MutableState<String>,
    private val activeOpenId: MutableState<String?>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val partialPayments: Ref.ObjectRef<List<PartialPayment>>,
    private val menu: SnapshotStateList<ProductTile>,
    private val category: MutableState<String>,
    private val workspace: MutableState<PosWorkspace>,
    private val homeVisible: MutableState<Boolean>,
    private val orderNo: MutableState<String>,
    private val status: MutableState<String>,
    private val quantityDigits: MutableState<String>,
    private val selected: MutableState<TicketLine?>,
    private val banner: MutableState<String>,
    private val needsOrderType: MutableState<Boolean>,
    private val checkoutStage: MutableState<CheckoutStage>,
    private val isSending: MutableState<Boolean>
) {
    suspend fun run() {
            // isSending is cleared in the finally block on every outcome, including after open()
            // returns.
            try {
                // The saved check is built from a copy of the ticket lines taken here, so later
                // edits to the ticket do not change what is stored.
                val saved = saveLiveCheck(db, liveCheck.value, ticket.toList().let { lines ->
                    posScreenLiveInfo(orderInfo, orderNote, orderTakenBy, db).let { info -> Pair(info, lines) }
                }.first, ticket.toList(), taxExempt.value)
                // The screen is reloaded from the saved check before the banner is written, so the
                // banner reads orderNo after the reload.
                posScreenLoadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, saved)
                // Wait for any pending loyalty lookup before moving on.
                loyaltyJob[0]?.join(); loyaltyJob[0] = null
                // A loyalty banner (starting with a star) is kept while a member is attached.
                if (loyaltyMember.value == null || !banner.value.startsWith("\u2B50")) {
                    banner.value = "Order #${orderNo.value} saved • ready to pay"
                }
                // Payment opens only when both save and reload succeed; any exception skips it.
                open()
            } catch (e: Exception) {
                // Cloud-down handling runs first; only when it returns false does the live-failure
                // path run, tagged "SAVE".
                if (!posScreenCloudDown(liveCheck, ticket, partialPayments, activeOpenId, orderNo, banner, e)) { posScreenLiveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible, banner, scope, menu, loyaltyJob, "SAVE", e) }
            } finally { isSending.value = false }
        }
}
