/*
 * Handles a tender tap on the sale screen as a three-argument callback taking method, amount and
 * tender. A first cash tap for a known customer may be turned into a loyalty reminder. A sale with
 * an attached customer goes to posScreenLivePay, and tenders that need the server or a sellable
 * cash place are refused with a message. Any other payment is recorded locally: a shift
 * transaction is logged, the payment is added to the shared payments list, and the order is saved
 * as OPEN with its payments and tax settings, with an optional drawer open. A payment that covers
 * the balance launches completeSale, while a smaller one reports what is still owed.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Most of these states are only forwarded to posScreenLivePay and completeSale.
 * paymentsRef.element is read afresh on each call, so payments added here build on whatever list
 * the caller currently holds.
 */
class PayHandler(
    private val db: TordetixDb,
    private val posState: PosState,
    private val total: Double,
    private val paymentsRef: Ref.ObjectRef<SnapshotStateList<Pair<String, Double>>>,
    private val orderItems: SnapshotStateList<Any>,
    private val taxRate: Double,
    private val taxAmount: Double,
    private val scope: CoroutineScope,
    private val customerState: MutableState<JSONObject?>,
    private val loyaltyState: MutableState<JSONObject?>,
    private val modeState: MutableState<String>,
    private val bannerState: MutableState<String?>,
    private val pendingState: MutableState<Any?>,
    private val itemsSnapshot: SnapshotStateList<Any>,
    private val receiptSend: ReceiptSendState,
    private val saleContext: String?,
    private val sendProgress: MutableIntState,
    private val jobs: Array<Job?>,
    private val orderNoState: MutableState<String>,
    private val taxExemptState: MutableState<Boolean>,
    private val orderIdState: MutableState<Long?>,
    private val tenderState: MutableState<Any?>,
    private val cashierState: MutableState<Any?>,
    private val orderInfoState: MutableState<OrderInfo?>,
    private val orderNoteState: MutableState<String>,
    private val splitState: MutableState<Any?>,
    private val printState: MutableState<Any?>,
    private val receiptState: MutableState<Any?>,
    private val pendingCashState: MutableState<Any?>,
    private val cashDrawerState: MutableState<Any?>,
    private val shownState: MutableState<Any?>,
) : Function3<String, Double, Double, Unit> {
    // Only amount is checked against the balance; tender is just logged and passed on to
    // completeSale.
    override fun invoke(method: String, amount: Double, tender: Double) {
        val cust = customerState.value;
        val eligibleLt = loyaltyState.value;
        val cid = cust?.optString("id") ?: ""
        // The reminder needs a customer with a non-blank id and no loyalty choice yet, with
        // loyalty and reminder settings on, fast checkout off, and a customer display online or a
        // second screen shown. It fires once per customer id, because cashAskedFor is set below
        // and a repeat CASH tap for the same id goes straight on to payment.
        if (method == "CASH" && cid.isNotBlank() && eligibleLt == null && db.setting(
                "cd_loyalty",
                "true"
            ) == "true" &&
            // Fastest-checkout stations skip every suggestion - cash just sells.
            db.setting("station_fast_checkout", "false") != "true" &&
            db.setting("cd_cash_reminder", "true") == "true" &&
            (posState.displayOnline || SecondScreen.shown != null) &&
            !posState.skipCustomerPrompts && posState.cashAskedFor != cid
        ) {
            posState.cashAskedFor = cid
            // Keeps the arguments of this call in posState so the CASHREMIND mode still has the
            // payment that was asked for.
            posState.pendingCash = Triple(method, amount, tender)
            modeState.value = "CASHREMIND"
            return
        }
        // This checks customerState rather than cid, so a customer whose id is blank still takes
        // this path, and none of the local recording below runs for it.
        if (customerState.value != null) {
            posScreenLivePay(db, posState, scope,
                        customerState, bannerState, pendingState, itemsSnapshot, orderItems,
                        paymentsRef, receiptSend, saleContext, sendProgress, jobs,
                        loyaltyState, orderNoState, taxExemptState, orderIdState, tenderState,
                        cashierState, orderInfoState, orderNoteState, splitState, printState,
                        modeState, receiptState, pendingCashState, cashDrawerState, shownState,
                        method, amount, tender)
            return
        }
        // An "X:" tender needs the server.
        if (method.startsWith("X:")) {
            bannerState.value = method.removePrefix("X:") + " needs the server - try again when it is back"
            return
        }
        if (method == "GIFT CARD" || method == "STORE CREDIT") {
            bannerState.value = "Gift cards / store credit work on server orders only — tap PAY again (the order is saved to the server first)"
            return
        }
        // Cards are refused only when orders_local_only is not "true". With it set, a card payment
        // falls through and is recorded locally under CREDIT_CARD_SALE.
        if (method == "CREDIT CARD" && db.setting("orders_local_only", "false") != "true") {
            bannerState.value = "OFFLINE — CASH ONLY. Cards need the server; this order stays here until it is back"
            return
        }
        // When the sale is blocked, full-service stations show the reason in the banner, and other
        // stations pass it to CashPlace instead.
        if (method == "CASH" && !FullService.canSell(db)) {
            if (FullService.on(db)) bannerState.value = FullService.sellFirst(db)
            else CashPlace.setBlock(CashPlace.cashMessage(db, false))
            return
        }
        // Money is compared in whole cents, rounded (10.28 is 1028, not 1027). For example, a total
        // of 20.00 with 5.00 already paid leaves 1500 remaining.
        val totalCents = Math.round(total * 100)
        // Each payment is rounded on its own before summing, so float error cannot pile up over
        // several partial payments.
        val paidCents = paymentsRef.element.sumOf { Math.round(it.second * 100) }
        val remainingCents = totalCents - paidCents
        val payCents = Math.round(amount * 100)
        // With 1500 cents remaining, 15.00 passes, while 15.01 (1501) and 0 are both rejected, so
        // a payment can never exceed the balance.
        if (payCents <= 0L || payCents > remainingCents) {
            bannerState.value = "Enter an amount up to the remaining balance"
            return
        }
        // The order number is assigned on the first local payment and reused by every later
        // payment on the same order.
        if (orderNoState.value.isBlank()) orderNoState.value = Offline.orderNo(db, false)
        val houseAccount = method.startsWith("HOUSE ACCOUNT:")
        val houseAccountId = if (houseAccount) method.substringAfter(':').toLongOrNull() else null
        val houseBlock = if (houseAccount) "House accounts need the server - try again when it is connected" else null
        // A "HOUSE ACCOUNT:<id>" method stops here with a banner, before anything is recorded.
        if (houseBlock != null) {
            bannerState.value = houseBlock
            return
        }
        val tenderMethod = if (houseAccount) "HOUSE ACCOUNT" else method
        val payCategory = when (tenderMethod) {
            "CASH" -> "CASH_SALE"; "GIFT CARD" -> "GIFT_CARD_SALE"
            "HOUSE ACCOUNT" -> "HOUSE_ACCOUNT_CHARGE"; else -> "CREDIT_CARD_SALE"
        }
        // The shift transaction is written before the order is saved, using the order number fixed
        // above.
        db.addShiftTx(
            payCategory, amount, orderNoState.value,
            if (houseAccount) "House account ID $houseAccountId • charged, not collected"
            else "SIMULATED partial payment; tender $tender"
        )
        // Added before saveOrderPayments so that the saved list includes this payment.
        paymentsRef.element.add(tenderMethod to amount)
        val savedId = db.saveOrder(
            orderIdState.value, orderNoState.value, orderItems.toList(), total, "OPEN",
            encodeOrderNote(orderInfoState.value, orderNoteState.value)
        )
        // The returned id is passed back to saveOrder on the next partial payment and is used as
        // the key for the per-order settings below.
        orderIdState.value = savedId
        db.saveOrderPayments(savedId, paymentsRef.element.toList())
        if (Offline.active) {
            db.markOffline(savedId)
            Loyalty.attach(db, savedId, orderNoState.value)
        }
        Loyalty.keepOffline(db, savedId, posState.offlineLoyaltyPhone)
        // Freeze the tax decision with the order.
        db.setSetting("tax_exempt_order_$savedId", taxExemptState.value.toString())
        db.setSetting("tax_rate_order_$savedId", taxRate.toString())
        db.setSetting("tax_amount_order_$savedId", taxAmount.toString())
        db.auditLocal("PARTIAL_PAY_$method", orderNoState.value, "amount=$amount tender=$tender")
        // Open the drawer for this tender when the station is set up for it.
        if (!houseAccount && db.setting("station_printing_mode", "ALL") != "OFF" &&
            db.setting("drawer_enabled", "true") == "true" &&
            db.setting("drawer_tender_${method.replace(" ", "_")}",
                if (method == "CASH") "true" else "false") == "true") {
            // Printer I/O runs on Dispatchers.IO. A missing Receipt-role printer or a failed open
            // only sets a banner, because the payment is already saved.
            scope.launch {
                val printer = db.printers().firstOrNull { it.role.equals("Receipt", true) }
                val ok = withContext(Dispatchers.IO) {
                    printer?.let { NetworkPrinter.openDrawer(it, db.setting("drawer_pin", "0").toIntOrNull() ?: 0) }
                }
                if (printer == null || ok?.isFailure == true) bannerState.value = "Payment recorded; cash drawer could not open"
            }
        }
        // Still owing the balance - stay on the sale, the customer pays the rest.
        if (payCents < remainingCents) {
            bannerState.value = "%.2f".format(amount) + " " + method + " recorded; " +
                "%.2f".format((remainingCents - payCents) / 100.0) + " remaining"
        } else {
        // Only a payment exactly equal to the remaining cents reaches here, and the sale is then
        // completed on a coroutine.
        scope.launch { completeSale(
                        orderItems, db, paymentsRef, posState, taxRate, taxAmount, total,
                        tenderMethod, tender, method, amount, receiptSend,
                        orderNoState, orderIdState, orderInfoState, orderNoteState,
                        taxExemptState, modeState, splitState, printState,
                        tenderState, receiptState, customerState, loyaltyState, cashierState,
                        pendingCashState, cashDrawerState, shownState, bannerState
                    ) }
        }
    }
}
