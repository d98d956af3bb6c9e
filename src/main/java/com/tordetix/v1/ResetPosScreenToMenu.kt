package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * Takes the order off the order screen once it is cleared or cancelled ([PosScreenButtons]): a new
 * order starts as [posScreenNewOrder] starts one (empty ticket, no check, member or payments, back on
 * the menu of the store's items) and the member lookup under way stops. [removedId] is the order record
 * taken off (0 when there was none); the banner says so. The order screen's states are given as it
 * keeps them ([orderInfo] an [OrderInfo], the texts never null).
 */
@Suppress("UNCHECKED_CAST")
fun resetPosScreenToMenu(
    posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope, ticket: SnapshotStateList<TicketLine>,
    menu: SnapshotStateList<MenuItem>, partialPayments: Ref.ObjectRef<List<CashPayment>>, liveCheck: MutableState<JSONObject?>,
    loyaltyMember: MutableState<JSONObject?>, db: TordetixDb, banner: MutableState<String?>, orderNo: MutableState<*>,
    taxExempt: MutableState<Boolean>, removedId: Long, selected: MutableState<CartItem?>, status: MutableState<*>,
    orderInfo: MutableState<*>, orderNote: MutableState<*>, orderTakenBy: MutableState<String>, needsOrderType: MutableState<Boolean>,
    categoryName: MutableState<*>,
) {
    loyaltyJob[0]?.cancel()
    loyaltyJob[0] = null
    posScreenNewOrder(orderTakenBy, posState, db, partialPayments, ticket, mutableStateOf(""), taxExempt, needsOrderType,
        orderInfo as MutableState<OrderInfo>, selected, mutableStateOf(""), mutableStateOf(null), liveCheck, loyaltyMember,
        orderNote as MutableState<String>, orderNo as MutableState<String>, status as MutableState<String>, mutableStateOf("MENU"),
        categoryName as MutableState<String>)
    menu.clear(); menu.addAll(db.menu())
    banner.value = if (removedId > 0) "Order cleared" else ""
}
