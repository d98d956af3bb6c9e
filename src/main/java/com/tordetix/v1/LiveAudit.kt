package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.Locale

// --- live audit save (Void Item / Apply Discount) for inline live orders,
//     approved by a manager and stored with the entered reason ---
private suspend fun liveAudit(
    db: TordetixDb, ticket: SnapshotStateList<Line>, reason: String, kind: String,
    liveCheck: MutableState<JSONObject?>, orderInfo: MutableState<OrderInfo>, orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>, taxExempt: MutableState<Boolean>,
    posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope,
    menu: SnapshotStateList<MenuItem>, partialPayments: Ref.ObjectRef<List<Pair<String, Double>>>,
    loyaltyMember: MutableState<JSONObject?>, banner: MutableState<String>, orderNo: MutableState<String>,
    activeOpenId: MutableState<String?>, selected: MutableState<Line?>, status: MutableState<String>,
    needsOrderType: MutableState<Boolean>, checkoutStage: MutableState<String>,
    quantityDigits: MutableState<String>, workspace: MutableState<String>, category: MutableState<String>,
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

/**
 * The live audit of a void or discount ([VoidItemHandler], [DiscountItemCallback], [DiscountOrderCallback]): on a live
 * check ([live]) the order is saved with [reason] and its approver under [kind] ([liveAudit]). The states come in the
 * order those callers hand them on (their names there are not the screen's): the ticket, scope, live check, order info,
 * note, db, taken by, tax exemption, banner, sending flag, posState, loyalty job, menu, payments, member, order number,
 * open id, selected line, status, needs order type, checkout stage, quantity digits, workspace, category, home shown.
 */
@Suppress("UNCHECKED_CAST")
internal fun posScreenLiveAudit(
    live: Boolean, ticket: SnapshotStateList<Line>, scope: CoroutineScope, liveCheck: MutableState<*>, orderInfo: MutableState<*>,
    orderNote: MutableState<*>, db: TordetixDb, orderTakenBy: MutableState<*>, taxExempt: MutableState<*>, banner: MutableState<*>,
    isSending: MutableState<*>, posState: PosState, loyaltyJob: Array<Job?>, menu: SnapshotStateList<*>, partialPayments: Ref.ObjectRef<*>,
    loyaltyMember: MutableState<*>, orderNo: MutableState<*>, activeOpenId: MutableState<*>, selected: MutableState<*>,
    status: MutableState<*>, needsOrderType: MutableState<*>, checkoutStage: MutableState<*>, quantityDigits: MutableState<*>,
    workspace: MutableState<*>, category: MutableState<*>, homeVisible: MutableState<*>, kind: String, reason: String,
) {
    if (!live) return
    (isSending as MutableState<Boolean>).value = true
    scope.launch {
        liveAudit(db, ticket, reason, kind, liveCheck as MutableState<JSONObject?>, orderInfo as MutableState<OrderInfo>,
            orderNote as MutableState<String>, orderTakenBy as MutableState<String>, taxExempt as MutableState<Boolean>, posState,
            loyaltyJob, scope, menu as SnapshotStateList<MenuItem>, partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>,
            loyaltyMember as MutableState<JSONObject?>, banner as MutableState<String>, orderNo as MutableState<String>,
            activeOpenId as MutableState<String?>, selected as MutableState<Line?>, status as MutableState<String>,
            needsOrderType as MutableState<Boolean>, checkoutStage as MutableState<String>, quantityDigits as MutableState<String>,
            workspace as MutableState<String>, category as MutableState<String>, homeVisible as MutableState<Boolean>,
            isSending as MutableState<Boolean>)
    }
}
