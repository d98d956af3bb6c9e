package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Saves the current tax-exempt setting to the live check and reloads the result;
// on failure shows a banner and falls back to the cloud-down or failure handling.
suspend fun liveSaveTax(
    db: TordetixDb,
    ticket: SnapshotStateList<TicketLine>,
    liveCheck: MutableState<JSONObject?>,
    orderInfo: MutableState<String>,
    orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>,
    taxExempt: MutableState<Boolean>,
    posState: PosState,
    loyaltyJob: Array<Job?>,
    scope: CoroutineScope,
    menu: SnapshotStateList<MenuItemUi>,
    partialPayments: Ref.ObjectRef<List<Pair<String, Double>>?>,
    loyaltyMember: MutableState<Pair<String, Int>?>,
    banner: MutableState<String?>,
    orderNo: MutableState<Int?>,
    activeOpenId: MutableState<Int?>,
    selected: MutableState<Int?>,
    status: MutableState<String>,
    needsOrderType: MutableState<Boolean>,
    checkoutStage: MutableState<String>,
    quantityDigits: MutableState<String>,
    workspace: MutableState<PosWorkspace>,
    category: MutableState<MenuCategory>,
    homeVisible: MutableState<Boolean>,
    isSending: MutableState<Boolean>,
) {
    try {
        // Read every state value before switching dispatchers, so the save works from one
        // consistent snapshot; toList copies the ticket, so later edits do not reach the save.
        val check = liveCheck.value
        val lines = ticket.toList()
        val info = liveInfo(orderInfo, orderNote, orderTakenBy, db)
        val exempt = taxExempt.value
        // The save runs on the IO dispatcher, and its result feeds the reload that replaces the
        // ticket and check state.
        val saved = withContext(Dispatchers.IO) { liveSessionSave(db, check, info, lines, exempt) }
        loadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, saved)
    } catch (error: Exception) {
        // The banner is set before either fallback, so it still shows when cloudDown handles the
        // error.
        banner.value = "Tax change not saved yet: ${error.message ?: "try again"}"
        // A true result means the cloud-down path took over, so liveFailure is skipped.
        if (cloudDown(liveCheck, ticket, partialPayments, activeOpenId, orderNo, banner, error)) return
        liveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible, banner, scope, menu, loyaltyJob, "SAVE", error)
    } finally {
        // Clears the sending flag on success, failure and early return alike.
        isSending.value = false
    }
}
