/*
 * Reconnects an order that was kept on this register while offline to its live check. It fetches
 * the order's added items and the server check on the IO dispatcher, resets the screen state
 * through posScreenNewOrder, loads the check through posScreenLoadLive, and then appends the added
 * items. An IOException puts the shared Offline state back into offline mode. Any other failure
 * records the order id in Offline.rejoinFailed and shows a banner.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

suspend fun rejoinLocal(
    ticket: SnapshotStateList<PosItem>,
    id: Long,
    no: String,
    db: TordetixDb,
    posState: PosState,
    partialPayments: Ref.ObjectRef<*>,
    orderTakenBy: MutableState<String?>,
    checkoutStage: MutableState<CheckoutStage?>,
    taxExempt: MutableState<Boolean>,
    needsOrderType: MutableState<Boolean>,
    orderInfo: MutableState<OrderMeta?>,
    selected: MutableState<Int?>,
    quantityDigits: MutableState<String>,
    activeOpenId: MutableState<Long>,
    liveCheck: MutableState<JSONObject?>,
    loyaltyMember: MutableState<JSONObject?>,
    orderNote: MutableState<String>,
    orderNo: MutableState<Long?>,
    status: MutableState<String>,
    workspace: MutableState<Long>,
    category: MutableState<String?>,
    loyaltyJob: Array<Job?>,
    scope: CoroutineScope,
    menu: SnapshotStateList<MenuBtn>,
    banner: MutableState<String>,
    isSending: MutableState<Boolean>,
) {
    try {
        // Both fetches finish before any screen state is touched, so if either one throws, the
        // ticket and fields stay as they were.
        val added = withContext(Dispatchers.IO) { addedOrders(db, id, ticket) }
        val res = withContext(Dispatchers.IO) { rejoinCheck(id, db) }
        posScreenNewOrder(
            orderTakenBy,
            posState,
            db,
            partialPayments,
            ticket,
            checkoutStage,
            taxExempt,
            needsOrderType,
            orderInfo,
            selected,
            quantityDigits,
            activeOpenId,
            liveCheck,
            loyaltyMember,
            orderNote,
            orderNo,
            status,
            workspace,
            category,
        )
        posScreenLoadLive(
            posState,
            loyaltyJob,
            scope,
            ticket,
            menu,
            partialPayments,
            liveCheck,
            loyaltyMember,
            db,
            banner,
            orderNo,
            taxExempt,
            activeOpenId,
            selected,
            status,
            orderInfo,
            orderNote,
            orderTakenBy,
            needsOrderType,
            res,
        )
        // This runs after the reset and the load, which both take the ticket list, so the added
        // items end up after whatever those calls put there.
        ticket.addAll(added)
        // This is set after the load, so it overrides any value the reset or the load gave it.
        needsOrderType.value = false
        banner.value = "Internet is back - order #" + res.optString("order_no") + " is connected again"
    } catch (e: IOException) {
        // Connection lost again: switch the register back to offline mode
        Offline.fails = 3
        Offline.active = true
        Offline.setLastNote("Internet down - OFFLINE: tap SEND again, it prints in the kitchen here")
    } catch (e: Exception) {
        // The banner uses the local number no because the server check result is not available on
        // this path.
        Offline.rejoinFailed = id
        banner.value = "Order #" + no + " stays on this register: " + (e.message ?: "not uploaded")
    } finally {
        // This runs on every path, including both catch branches, so the sending flag never stays
        // set.
        isSending.value = false
    }
}
