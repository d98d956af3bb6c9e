/*
 * Rejoins the current order to its cloud check by fetching that check on the IO dispatcher and
 * accepting only status OPEN or PAYING. Loyalty.pending's revision decides the path: a match only
 * swaps liveCheck, and a mismatch reloads the screen through posScreenLoadLive and re-appends the
 * added lines. An IOException switches the station to offline mode and leaves Loyalty.pending set.
 * Any other exception clears it and resets through posScreenNewOrder.
 */
package com.tordetix.v1

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reconnects the current order to its cloud check once the internet is back.
// If the check is no longer open, the station moves on to a fresh order.
suspend fun posScreenRejoinCloud(
    ticket: androidx.compose.runtime.snapshots.SnapshotStateList<Line>, added: List<Line>,
    orderNumber: String,
    db: TordetixDb, liveCheck: androidx.compose.runtime.MutableState<org.json.JSONObject?>, posState: PosState,
    loyaltyJob: Array<kotlinx.coroutines.Job?>, scope: kotlinx.coroutines.CoroutineScope,
    menu: androidx.compose.runtime.snapshots.SnapshotStateList<Menu>,
    partialPayments: Ref.ObjectRef<Any?>,
    loyaltyMember: androidx.compose.runtime.MutableState<Members?>,
    banner: androidx.compose.runtime.MutableState<String?>,
    orderNo: androidx.compose.runtime.MutableState<String?>,
    taxExempt: androidx.compose.runtime.MutableState<Boolean>,
    activeOpenId: androidx.compose.runtime.MutableState<String?>,
    selected: androidx.compose.runtime.MutableState<Line?>,
    status: androidx.compose.runtime.MutableState<String?>,
    orderInfo: androidx.compose.runtime.MutableState<String?>,
    orderNote: androidx.compose.runtime.MutableState<String?>,
    orderTakenBy: androidx.compose.runtime.MutableState<String?>,
    needsOrderType: androidx.compose.runtime.MutableState<Boolean>,
    checkoutStage: androidx.compose.runtime.MutableState<Boolean>,
    quantityDigits: androidx.compose.runtime.MutableState<String>,
    workspace: androidx.compose.runtime.MutableState<Any?>,
    category: androidx.compose.runtime.MutableState<Any?>,
    isSending: androidx.compose.runtime.MutableState<Boolean>,
) {
    try {
        val res = withContext(Dispatchers.IO) { fetchOpenCheck(db) }
        // optString gives an empty string for a missing status, so a response without one also
        // fails here.
        if (res.optString("status") !in listOf("OPEN", "PAYING")) {
            // Reported through the failure banner below.
            throw IllegalStateException(
                "it was closed on another station")
        }
        // The check counts as changed elsewhere unless its revision still matches the pending one.
        val othersChanged = !(Loyalty.pending != null &&
            res.optInt("revision") == Loyalty.pending!!.revision)
        // Cleared only after the revision compare above has read it.
        Loyalty.pending = null
        if (!othersChanged) {
            // The ticket is left untouched here, so the lines in added are still on it.
            liveCheck.value = res
        } else {
            // For example, pending revision 5 against a fetched revision 7 lands here. The ticket
            // is rebuilt from res, which is why added has to be appended again afterwards.
            posScreenLoadLive(
                posState, loyaltyJob, scope,
                ticket, menu, partialPayments,
                liveCheck, loyaltyMember, db,
                banner, orderNo, taxExempt,
                activeOpenId, selected, status,
                orderInfo, orderNote, orderTakenBy,
                needsOrderType, res,
            )
            // Put the items added meanwhile back on the reloaded ticket.
            ticket.addAll(added)
        }
        banner.value =
            "Internet is back - order #$orderNumber is connected again" + (if (!othersChanged) ""
            else " (it was changed on another station, your new items are kept)")
    } catch (e: java.io.IOException) {
        // Loyalty.pending is not cleared on this path, so a later rejoin can still compare
        // revisions.
        Offline.fails = 3
        Offline.active = true
        Offline.lastNote = "Internet down - OFFLINE: tap SEND again, it prints in the kitchen here"
    } catch (t: Exception) {
        // The check cannot be reopened: drop the pending state and start a fresh order.
        Loyalty.pending = null
        posScreenNewOrder(
            orderTakenBy, posState, db, partialPayments,
            ticket, checkoutStage, taxExempt,
            needsOrderType, orderInfo, selected, quantityDigits,
            activeOpenId, liveCheck, loyaltyMember,
            orderNote, orderNo, status, workspace,
            category,
        )
        // With two added lines the banner ends ", 2 new item(s) were not saved: ring them again."
        banner.value =
            "Order #$orderNumber not reopened: ${t.message}. Check RECALL" + (if (added.isEmpty()) "."
            else ", ${added.size} new item(s) were not saved: ring them again.")
    } finally {
        // Runs on success and on both failure paths, so the send flag never stays set.
        isSending.value = false
    }
}
