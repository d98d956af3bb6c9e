/*
 * Writes the ticket's lines, order info and tax-exempt flag to the live check, then rebuilds the
 * screen state from the check the save returns. The save runs on the IO dispatcher. A failure puts
 * a banner up, then goes to the cloud-down handler, and to the general live-failure handler only
 * if that one does not claim the error. The private wrappers take star-projected states and cast
 * them to the concrete types the posScreen functions expect. isSending is cleared once the attempt
 * ends, however it ends.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CancellationException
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
        // Current values are read up front, so the save uses one consistent set of inputs even if
        // the UI changes them while the IO call is suspended.
        val check = liveCheck.value
        // toList copies the SnapshotStateList, so the IO work gets a fixed list that later edits
        // to the ticket cannot change.
        val lines = ticket.toList()
        val info = liveInfo(orderInfo, orderNote, orderTakenBy, db)
        val exempt = taxExempt.value
        // withContext returns the check that was saved. That check, not the older liveCheck value,
        // is what the reload below builds from.
        val saved = withContext(Dispatchers.IO) { liveSessionSave(db, check, info, lines, exempt) }
        // This runs after withContext has resumed on the caller's dispatcher, so the reload writes
        // Compose state from there rather than from the IO thread.
        loadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments, liveCheck, loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, saved)
    } catch (error: Exception) {
        // Cancellation must be rethrown. Catching Exception would otherwise swallow it and treat a
        // cancelled coroutine as a failed save.
        if (error is CancellationException) throw error
        // A null message falls back to the fixed text, giving "Tax change not saved yet: try
        // again".
        banner.value = "Tax change not saved yet: ${error.message ?: "try again"}"
        // When the cloud-down handler returns true it has dealt with the error, and the early
        // return skips liveFailure. The finally block still runs.
        if (cloudDown(liveCheck, ticket, partialPayments, activeOpenId, orderNo, banner, error)) return
        // The "SAVE" tag tells the shared failure handler which live operation failed.
        liveFailure(posState, db, partialPayments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible, banner, scope, menu, loyaltyJob, "SAVE", error)
    } finally {
        // Finally runs on success, on a handled failure, on the early return and on a rethrown
        // cancellation, so the send flag is reset in every one of those cases.
        isSending.value = false
    }
}

/** A menu item as the tax step's parameters name it. */
typealias MenuItemUi = MenuItem

/** A menu category (its name) as the tax step's parameters name it. */
typealias MenuCategory = String

/** The check saved on the store server with the order's lines and tax exemption ([saveLiveCheck]). */
private suspend fun liveSessionSave(db: TordetixDb, check: JSONObject?, info: JSONObject, lines: List<Line>, exempt: Boolean) =
    saveLiveCheck(db, check, info, lines, exempt)

// The screen steps on the states as the tax step's parameters hold them.
@Suppress("UNCHECKED_CAST")
private fun loadLive(
    posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope, ticket: SnapshotStateList<*>, menu: SnapshotStateList<*>,
    partialPayments: Ref.ObjectRef<*>, liveCheck: MutableState<*>, loyaltyMember: MutableState<*>, db: TordetixDb, banner: MutableState<*>,
    orderNo: MutableState<*>, taxExempt: MutableState<*>, activeOpenId: MutableState<*>, selected: MutableState<*>, status: MutableState<*>,
    orderInfo: MutableState<*>, orderNote: MutableState<*>, orderTakenBy: MutableState<*>, needsOrderType: MutableState<*>, check: JSONObject,
) = posScreenLoadLive(posState, loyaltyJob, scope, ticket as SnapshotStateList<Line>, menu as SnapshotStateList<MenuItem>, partialPayments,
    liveCheck as MutableState<JSONObject?>, loyaltyMember as MutableState<JSONObject?>, db, banner as MutableState<String>,
    orderNo as MutableState<String>, taxExempt as MutableState<Boolean>, activeOpenId as MutableState<String?>, selected as MutableState<Line?>,
    status as MutableState<String>, orderInfo as MutableState<OrderInfo>, orderNote as MutableState<String>, orderTakenBy as MutableState<String>,
    needsOrderType as MutableState<Boolean>, check)

/**
 * These casts are unchecked generic casts, so the JVM does not verify the element or state types
 * here. A mismatch would show up only where a value is later read as the cast type.
 */
@Suppress("UNCHECKED_CAST")
private fun cloudDown(liveCheck: MutableState<*>, ticket: SnapshotStateList<*>, partialPayments: Ref.ObjectRef<*>, activeOpenId: MutableState<*>,
                      orderNo: MutableState<*>, banner: MutableState<*>, e: Exception) =
    posScreenCloudDown(liveCheck as MutableState<JSONObject?>, ticket as SnapshotStateList<Line>, partialPayments,
        activeOpenId as MutableState<String?>, orderNo as MutableState<String>, banner as MutableState<String>, e)

/**
 * This wrapper is internal, so callers outside this file can reach the same failure handling.
 * checkoutStage goes through uncast because the callee accepts it as given. Every other state is
 * cast unchecked to the type the callee declares.
 */
@Suppress("UNCHECKED_CAST")
internal fun liveFailure(
    posState: PosState, db: TordetixDb, partialPayments: Ref.ObjectRef<*>, ticket: SnapshotStateList<*>, orderTakenBy: MutableState<*>,
    checkoutStage: MutableState<*>, taxExempt: MutableState<*>, needsOrderType: MutableState<*>, orderInfo: MutableState<*>,
    selected: MutableState<*>, quantityDigits: MutableState<*>, activeOpenId: MutableState<*>, liveCheck: MutableState<*>,
    loyaltyMember: MutableState<*>, orderNote: MutableState<*>, orderNo: MutableState<*>, status: MutableState<*>, workspace: MutableState<*>,
    category: MutableState<*>, homeVisible: MutableState<*>, banner: MutableState<*>, scope: CoroutineScope, menu: SnapshotStateList<*>,
    loyaltyJob: Array<Job?>, action: String, e: Exception,
) = posScreenLiveFailure(posState, db, partialPayments, ticket as SnapshotStateList<Line>, orderTakenBy as MutableState<String>, checkoutStage,
    taxExempt as MutableState<Boolean>, needsOrderType as MutableState<Boolean>, orderInfo as MutableState<OrderInfo>,
    selected as MutableState<Line?>, quantityDigits as MutableState<String>, activeOpenId as MutableState<String?>,
    liveCheck as MutableState<JSONObject?>, loyaltyMember as MutableState<JSONObject?>, orderNote as MutableState<String>,
    orderNo as MutableState<String>, status as MutableState<String>, workspace as MutableState<String>, category as MutableState<String>,
    homeVisible as MutableState<Boolean>, banner as MutableState<String>, scope, menu as SnapshotStateList<MenuItem>, loyaltyJob, action, e)
