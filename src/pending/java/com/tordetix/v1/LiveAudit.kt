package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.Locale

// --- live audit save (Void Item / Apply Discount) for inline live orders,
//     approved by a manager and stored with the entered reason ---
private suspend fun liveAudit(
    db: TordetixDb, ticket: SnapshotStateList<PosViewModel.TicketItem>, reason: String, kind: String,
    liveCheck: MutableState<JSONObject?>, orderInfo: MutableState<String?>, orderNote: MutableState<String?>,
    orderTakenBy: MutableState<String?>, taxExempt: MutableState<Boolean>,
    posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope,
    menu: SnapshotStateList<PosViewModel.MenuProduct>, partialPayments: Ref.ObjectRef<List<PosViewModel.PendingPayment>>,
    loyaltyMember: MutableState<JSONObject?>, banner: MutableState<String?>, orderNo: MutableState<String>,
    activeOpenId: MutableState<Long?>, selected: MutableState<PosViewModel.TicketItem?>, status: MutableState<String>,
    needsOrderType: MutableState<Boolean>, checkoutStage: MutableState<VmCheckoutStage?>,
    quantityDigits: MutableState<String?>, workspace: MutableState<VmWorkspace>, category: MutableState<String?>,
    homeVisible: MutableState<Boolean>, isSending: MutableState<Boolean>,
) {
    // isSending is cleared in the finally block on success and on failure alike, so the send guard
    // can never stay stuck after an error.
    try {
        val lc = liveCheck.value
        // toList copies the ticket, so the save works on the items as they were, even though
        // loadLive later refills the same list.
        val snap = ticket.toList()
        val li = liveInfo(orderInfo, orderNote, orderTakenBy, db)
        val te = taxExempt.value
        // The substring match catches both "Discount" and "discount"; any other kind asks for
        // VOID_ITEM approval.
        val manager = com.tordetix.v1.Staff.approver(if (kind.contains("iscount")) "DISCOUNT" else "VOID_ITEM")
        val who = com.tordetix.v1.Loyalty.who(db, reason, manager)
        val updated = com.tordetix.v1.Loyalty.save(db, lc, snap, li, te, who)
        loadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db,
            banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy,
            needsOrderType, updated)
        // The banner is set only after the reload, so it shows the order number that loadLive
        // loaded.
        banner.value = "$kind saved on order #${orderNo.value} \u2022 reason: $reason"
    } catch (e: Exception) {
        // Locale.ROOT keeps the upper-cased kind the same on every device locale.
        liveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected,
            quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category,
            homeVisible, banner, scope, menu, loyaltyJob, kind.uppercase(Locale.ROOT), e)
    } finally { isSending.value = false }
}
