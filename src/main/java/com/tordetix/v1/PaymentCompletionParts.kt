package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/**
 * The paid order kept on this register as CLOSED, through the first commit's [closedOrderId] (over its held
 * order, when [activeOpenId] names one: the screen keeps its row id as text) and, when [printKitchen], one
 * kitchen ticket of its unsent lines ([indices]) for each of [printers]. Returns the order's row id.
 */
internal fun closeOrderForPayment(
    db: TordetixDb, orderNo: String, lines: SnapshotStateList<Line>, total: Double, printKitchen: Boolean, printers: List<PrinterConfig>,
    indices: List<Int>, activeOpenId: MutableState<*>, orderInfo: MutableState<OrderInfo>, orderNote: MutableState<String>,
): Long = closedOrderId(
    db, orderNo, lines, total, printKitchen, printers, indices.map { it.toString() }.toMutableList(),
    mutableStateOf(activeOpenId.value?.toString()?.toLongOrNull()), orderInfo, orderNote,
)

/** Offline, the paid order's new lines go to the store's kitchen setup printers ([EnqueueOfflinePaper]). */
@Suppress("UNCHECKED_CAST")
internal fun queueOfflinePrint(db: TordetixDb, orderId: Long, lines: List<Line>, orderNo: String, orderInfo: MutableState<OrderInfo>) =
    EnqueueOfflinePaper(db, orderId, lines, orderNo, orderInfo as MutableState<OrderInfo?>).run()

/** The paid order's lines to the LAN KDS ([deliverToLan]); fails when they do not get there. */
internal suspend fun sendLanOrder(host: String, key: String, station: String, db: TordetixDb, orderNo: String, total: Double, lines: JSONArray) =
    deliverToLan(host, key, station, db, orderNo, total, lines)

/** Cents as "$12.50". */
internal fun Long.dollars(): String = money(this)

/** An order paid offline: the loyalty phone kept for it ([Loyalty.keepOffline]) is noted in the audit under its number,
 *  to be credited once the order is uploaded. */
internal fun Loyalty.attach(db: TordetixDb, orderId: Long, orderNo: String) {
    val phone = db.setting(offlineKey(orderId), "")
    if (phone.isNotEmpty()) db.auditLocal("LOYALTY_OFFLINE", orderNo, phone)
}

/** The paid receipt of [lines] with its payments as cents ([PartialPayment]). */
internal fun PrintPreviewData(
    kind: String, orderNo: String, lines: List<Line>, total: Double, note: String, paid: Boolean, paymentMethod: String,
    tendered: Double, payments: List<PartialPayment>, info: OrderInfo, cashier: String,
) = PrintPreviewData(kind, orderNo, ArrayList(lines), total, note, paid, paymentMethod, tendered,
    payments.map { it.method to it.amountCents / 100.0 }, info, cashier)

/** The order's payments ([PartialPayment], in cents) kept with it as dollars. */
internal fun TordetixDb.saveOrderPayments(orderId: Long, payments: List<PartialPayment>) =
    saveOrderPayments(orderId, payments.map { it.method to it.amountCents / 100.0 })

internal fun ItemCount.offlineTake(db: TordetixDb, itemIds: List<String>) = offlineTake(db, ArrayList(itemIds))

/** A new order after a payment ([posScreenNewOrder]); the checkout stage stays, so the receipt step stays up. */
@Suppress("UNCHECKED_CAST")
internal fun newOrder(
    orderTakenBy: MutableState<String>, posState: PosState, db: TordetixDb,
    partialPayments: Ref.ObjectRef<*>, ticket: SnapshotStateList<Line>,
    checkoutStage: MutableState<String>, taxExempt: MutableState<Boolean>, needsOrderType: MutableState<Boolean>,
    orderInfo: MutableState<OrderInfo>, selected: MutableState<Line?>, quantityDigits: MutableState<String>,
    activeOpenId: MutableState<*>, liveCheck: MutableState<*>, loyaltyMember: MutableState<*>,
    orderNote: MutableState<String>, orderNo: MutableState<String>, status: MutableState<String>,
    workspace: MutableState<String>, category: MutableState<String>,
) = posScreenNewOrder(
    orderTakenBy, posState, db, partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>, ticket, checkoutStage, taxExempt,
    needsOrderType, orderInfo, selected, quantityDigits, activeOpenId as MutableState<String?>,
    liveCheck as MutableState<JSONObject?>, loyaltyMember as MutableState<JSONObject?>, orderNote, orderNo, status, workspace, category,
)

/**
 * The customer's receipt choice ([choice]: PRINT, EMAIL, TEXT or NONE) on the paid check's RECEIPT step
 * ([ReceiptSendDone]): the check goes to its THANKS stage and, unless the station starts the next order
 * itself, the home comes back.
 */
@Suppress("UNCHECKED_CAST")
internal fun custReceipt(
    tax: Double, checkoutStage: MutableState<*>, workspace: MutableState<*>, homeVisible: MutableState<*>,
    banner: MutableState<*>, taxExempt: MutableState<Boolean>, posState: PosState, db: TordetixDb, rs: ReceiptSendState,
    choice: String, onSignOut: () -> Unit, scope: CoroutineScope,
) {
    rs.lastReceiptExempt = taxExempt.value
    ReceiptSendDone(
        posState, choice, db, rs, scope, onSignOut, checkoutStage as MutableState<String>, workspace as MutableState<String>,
        homeVisible as MutableState<Boolean>, mutableStateOf(false), tax, banner as MutableState<String>,
    )()
}
