/*
 * Saves the current ticket as a live check, reloads the order from what was saved, and then opens
 * payment. Any exception goes to liveFailure with the "SAVE" tag, so payment opens only after both
 * the save and the reload succeed. isSending is always cleared at the end.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import com.tordetix.v1.PosScreenPayPanel.openPay
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject
import kotlin.jvm.internal.Ref

internal class SaveOrderAndPay(
    private val db: TordetixDb,
    private val ticket: SnapshotStateList<Line>,
    private val liveCheck: MutableState<JSONObject?>,
    private val orderInfo: MutableState<OrderInfo?>,
    private val orderNote: MutableState<String>,
    private val orderTakenBy: MutableState<String>,
    private val taxExempt: MutableState<Boolean>,
    private val posState: PosState,
    private val loyaltyJob: Array<Job?>,
    private val scope: CoroutineScope,
    private val menu: SnapshotStateList<Item>,
    private val partialPayments: Ref.ObjectRef<MutableList<LivePayment>>,
    private val loyaltyMember: MutableState<JSONObject?>,
    private val banner: MutableState<String?>,
    private val orderNo: MutableState<String>,
    private val activeOpenId: MutableState<String?>,
    private val selected: MutableState<Int?>,
    private val status: MutableState<String>,
    private val needsOrderType: MutableState<Boolean>,
    private val workspace: MutableState<String?>,
    private val tipCents: MutableIntState,
    private val checkoutStage: MutableState<Long?>,
    private val quantityDigits: MutableState<String>,
    private val category: MutableState<String?>,
    private val homeVisible: MutableState<Boolean>,
    private val isSending: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        try {
            val info = liveInfo(orderInfo, orderNote, orderTakenBy, db)
            // ticket.toList() passes a fixed copy, so edits made while the save is suspended don't
            // change what is saved.
            val saved = saveLiveCheck(db, liveCheck.value, info, ticket.toList(), taxExempt.value)
            // The saved result is loaded back into the screen state, so the ticket, order number
            // and related fields match the stored check before payment starts.
            loadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, saved)
            // orderNo is read after loadLive, so the banner shows the number that loadLive left in
            // it.
            banner.value = "Order #${orderNo.value} saved \u2022 ready to pay"
            openPay(posState, db, workspace, tipCents, checkoutStage)
        } catch (err: Exception) {
            liveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible, banner, scope, menu, loyaltyJob, "SAVE", err)
        } finally {
            // Runs on success and on failure alike, so the send state is never left stuck at true.
            isSending.value = false
        }
    }
}
