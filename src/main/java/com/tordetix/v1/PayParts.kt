package com.tordetix.v1

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/** The payments taken on an order so far: tender and dollars. */
typealias PartialPayments = List<Pair<String, Double>>

/** A menu item as a tile of the order screen's menu. */
typealias ProductTile = MenuItem

/** The order screen's right-hand pane: MENU, PAY, MOD, RECEIPT, TABLES or RECALL. */
typealias PosWorkspace = String

/**
 * One tender on the order's live check ([posOrderPay]): [tendered] of it due, [amountOwed] handed over, by [method]
 * ([receiptNo]: the gift card paying). The states are the order screen's, in the order the pay handlers hand them on
 * (their names as the first commit's LivePayAmountHandler calls them): the live check, banner, sending flag, menu,
 * ticket, payments, receipt state, customer phone, tip, loyalty job, member, order number, tax exemption, open id,
 * selected line, status, order info, note, taken by, needs order type, checkout stage, quantity digits, workspace,
 * category, home shown.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun posScreenLivePay(
    db: TordetixDb, state: PosState, scope: CoroutineScope, amountText: MutableState<*>, amountError: MutableState<*>,
    tipText: MutableState<*>, lines: SnapshotStateList<*>, recentLines: SnapshotStateList<*>, lastReceipt: Ref.ObjectRef<*>,
    receiptSend: ReceiptSendState, sessionNo: String?, checkoutTip: IntState, jobs: Array<Job?>, busy: MutableState<*>,
    showPay: MutableState<*>, showSplit: MutableState<*>, showTip: MutableState<*>, payMethod: MutableState<*>,
    cardSwipe: MutableState<*>, cardNo: MutableState<*>, approvalCode: MutableState<*>, errorText: MutableState<*>,
    giftBalance: MutableState<*>, refundNote: MutableState<*>, openDrawer: MutableState<*>, receiptText: MutableState<*>,
    sendMode: MutableState<*>, confirmShown: MutableState<*>, method: String, tendered: Double, amountOwed: Double,
    receiptNo: String? = null, splitNo: Int = 0,
) {
    scope.launch {
        posOrderPay(
            db, state, jobs, scope, recentLines as SnapshotStateList<Line>, lines as SnapshotStateList<MenuItem>,
            lastReceipt as Ref.ObjectRef<List<Pair<String, Double>>>, amountText as MutableState<JSONObject?>,
            busy as MutableState<JSONObject?>, amountError as MutableState<String>, showPay as MutableState<String>,
            showSplit as MutableState<Boolean>, showTip as MutableState<String?>, payMethod as MutableState<Line?>,
            cardSwipe as MutableState<String>, cardNo as MutableState<OrderInfo>, approvalCode as MutableState<String>,
            errorText as MutableState<String>, giftBalance as MutableState<Boolean>, refundNote as MutableState<String>,
            openDrawer as MutableState<String>, receiptText as MutableState<String>, sendMode as MutableState<String>,
            confirmShown as MutableState<Boolean>, tipText as MutableState<Boolean>, method, tendered, amountOwed, receiptNo, receiptSend,
        )
    }
}

/** A payment taken on the order's live check, as [SaveOrderAndPay] keeps the order's payments. */
typealias LivePayment = PartialPayment

/** What the gift and amount pay handlers keep of the order's payments (see [posScreenLivePay]). */
typealias BuiltReceipt = PartialPayments

/** The customer display's pay type ([method]), as the customer picked it at checkout. */
@Suppress("UNCHECKED_CAST")
internal fun custPayType(posState: PosState, banner: MutableState<*>, method: String) {
    posState.customerPay = method
    if (method.isNotBlank()) (banner as MutableState<String?>).value = "Customer chose to pay by $method"
}

/** The last tender of an order kept on this register paid it: the sale closes through [completePayment]. */
@Suppress("UNCHECKED_CAST")
internal suspend fun completeSale(
    ticket: SnapshotStateList<*>, db: TordetixDb, payments: Ref.ObjectRef<SnapshotStateList<Pair<String, Double>>>,
    posState: PosState, taxRate: Double, tax: Double, total: Double, paymentLabel: String, tender: Double, method: String,
    amount: Double, rs: ReceiptSendState, orderNo: MutableState<String>, activeOpenId: MutableState<*>,
    orderInfo: MutableState<*>, orderNote: MutableState<String>, taxExempt: MutableState<Boolean>, checkoutStage: MutableState<*>,
    orderTakenBy: MutableState<*>, needsOrderType: MutableState<*>, selected: MutableState<*>, quantityDigits: MutableState<*>,
    liveCheck: MutableState<*>, loyaltyMember: MutableState<*>, status: MutableState<*>, workspace: MutableState<*>,
    category: MutableState<*>, homeVisible: MutableState<*>, banner: MutableState<*>,
) = completePayment(
    ticket as SnapshotStateList<Line>, db,
    Ref.ObjectRef<SnapshotStateList<PartialPayment>>().apply {
        element = mutableStateListOf(*payments.element.map { PartialPayment(it.first, Math.round(it.second * 100)) }.toTypedArray())
    },
    posState, taxRate, tax, total, paymentLabel, tender, method, amount, rs, orderNo, activeOpenId as MutableState<Long>,
    orderInfo as MutableState<OrderInfo>, orderNote, taxExempt, checkoutStage as MutableState<String>,
    orderTakenBy as MutableState<String>, needsOrderType as MutableState<Boolean>, selected as MutableState<Line?>,
    quantityDigits as MutableState<String>, liveCheck as MutableState<Line?>, loyaltyMember as MutableState<String>,
    status as MutableState<String>, workspace as MutableState<String>, category as MutableState<String>,
    homeVisible as MutableState<Boolean>, banner as MutableState<String>,
)

/** Cash refused here: why, on the register's cash block. */
internal fun CashPlace.setBlock(why: String?) { block = why }

/** The order kept on this register, its lines as the pay handlers hold them. */
@Suppress("UNCHECKED_CAST")
internal fun TordetixDb.saveOrder(id: Long?, orderNo: String, lines: List<Any>, total: Double, status: String?, note: String): Long =
    saveOrder(id, orderNo, lines as List<Line>, total, status, note)

internal fun posScreenLiveInfo(orderInfo: MutableState<OrderInfo>, orderNote: MutableState<String>, orderTakenBy: MutableState<String>, db: TordetixDb) =
    liveInfo(orderInfo, orderNote, orderTakenBy, db)

@Suppress("UNCHECKED_CAST")
internal fun posScreenLoadLive(
    posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope, ticket: SnapshotStateList<Line>, menu: SnapshotStateList<MenuItem>,
    partialPayments: Ref.ObjectRef<*>, liveCheck: MutableState<JSONObject?>, loyaltyMember: MutableState<JSONObject?>, db: TordetixDb,
    banner: MutableState<String>, orderNo: MutableState<String>, taxExempt: MutableState<Boolean>, activeOpenId: MutableState<String?>,
    selected: MutableState<Line?>, status: MutableState<String>, orderInfo: MutableState<OrderInfo>, orderNote: MutableState<String>,
    orderTakenBy: MutableState<String>, needsOrderType: MutableState<Boolean>, check: JSONObject,
) = loadLive(posState, loyaltyJob, scope, ticket, menu, partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>, liveCheck,
    loyaltyMember, db, banner, orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, check)

@Suppress("UNCHECKED_CAST")
internal fun posScreenCloudDown(
    liveCheck: MutableState<JSONObject?>, ticket: SnapshotStateList<Line>, partialPayments: Ref.ObjectRef<*>,
    activeOpenId: MutableState<String?>, orderNo: MutableState<String>, banner: MutableState<String>, e: Exception,
) = cloudDown(liveCheck, ticket, partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>, activeOpenId, orderNo, banner, e)

@Suppress("UNCHECKED_CAST")
internal fun posScreenLiveFailure(
    posState: PosState, db: TordetixDb, partialPayments: Ref.ObjectRef<*>, ticket: SnapshotStateList<Line>,
    orderTakenBy: MutableState<String>, checkoutStage: MutableState<*>, taxExempt: MutableState<Boolean>,
    needsOrderType: MutableState<Boolean>, orderInfo: MutableState<OrderInfo>, selected: MutableState<Line?>,
    quantityDigits: MutableState<String>, activeOpenId: MutableState<String?>, liveCheck: MutableState<JSONObject?>,
    loyaltyMember: MutableState<JSONObject?>, orderNote: MutableState<String>, orderNo: MutableState<String>,
    status: MutableState<String>, workspace: MutableState<String>, category: MutableState<String>, homeVisible: MutableState<Boolean>,
    banner: MutableState<String>, scope: CoroutineScope, menu: SnapshotStateList<MenuItem>, loyaltyJob: Array<Job?>, action: String, e: Exception,
) = liveFailure(posState, db, partialPayments as Ref.ObjectRef<List<Pair<String, Double>>>, ticket, orderTakenBy,
    checkoutStage as MutableState<String>, taxExempt, needsOrderType, orderInfo, selected, quantityDigits, activeOpenId, liveCheck,
    loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible, banner, scope, menu, loyaltyJob, action, e)
