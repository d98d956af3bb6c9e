package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * PAY on the order screen ([PayPanel]): saves the ticket as its live check on the store server,
 * then takes [amount] by [method] (CASH, CREDIT CARD run on the card reader, or HOUSE ACCOUNT:<id>) towards the
 * [due] amount (or GIFT from gift card [giftCardNo]), and records the sale on this station. A declined card leaves the order due and
 * says so; a paid check sends its unsent lines to the kitchen and goes to its receipt step ([completePayment]); a part
 * payment shows the check with what is left.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutineScope.posOrderPay(
    db: TordetixDb, posState: PosState, loyaltyJob: Array<Job?>, scope: CoroutineScope,
    ticket: SnapshotStateList<Line>, menu: SnapshotStateList<MenuItem>, payments: Ref.ObjectRef<List<Pair<String, Double>>>,
    liveCheck: MutableState<JSONObject?>, loyaltyMember: MutableState<JSONObject?>, banner: MutableState<String>,
    orderNo: MutableState<String>, taxExempt: MutableState<Boolean>, activeOpenId: MutableState<String?>,
    selected: MutableState<Line?>, status: MutableState<String>, orderInfo: MutableState<OrderInfo>,
    orderNote: MutableState<String>, orderTakenBy: MutableState<String>, needsOrderType: MutableState<Boolean>,
    checkoutStage: MutableState<String>, quantityDigits: MutableState<String>, workspace: MutableState<String>,
    category: MutableState<String>, homeVisible: MutableState<Boolean>, isSending: MutableState<Boolean>,
    method: String, due: Double, amount: Double, giftCardNo: String? = null, rs: ReceiptSendState = ReceiptSendState(),
) {
    fun show(check: JSONObject) = loadLive(posState, loyaltyJob, scope, ticket, menu, payments, liveCheck, loyaltyMember, db, banner,
        orderNo, taxExempt, activeOpenId, selected, status, orderInfo, orderNote, orderTakenBy, needsOrderType, check)
    isSending.value = true
    try {
        val saved = withContext(Dispatchers.IO) {
            saveLiveCheck(db, liveCheck.value, liveInfo(orderInfo, orderNote, orderTakenBy, db), ticket.toList(), taxExempt.value)
        }
        show(saved)
        // A house account ("HOUSE ACCOUNT:<id>") is charged on the store server, the account as the payment's ref.
        val house = method.substringAfter("HOUSE ACCOUNT:", "")
        val tender = if (method == "CASH") "CASH" else if (giftCardNo != null) "GIFT" else if (house.isNotEmpty()) "HOUSE" else "CARD"
        // Less than is due pays part of it; more (cash) gives change.
        val takenCents = Math.round(amount * 100).toInt()
        val payCents = minOf(Math.round(due * 100).toInt(), saved.optInt("balance_cents"), takenCents)
        val r = withContext(Dispatchers.IO) { Loyalty.pay(db, saved, tender, payCents, takenCents, giftCardNo, ref = house) }
        val intent = r.getJSONObject("intent")
        val check = r.getJSONObject("check")
        val no = check.optString("order_no")
        val approved = intent.optString("status") == "CAPTURED"
        // Cash goes into the drawer with its rounding; every try is audited.
        db.logSale(no, "REGISTER", (intent.optInt("amount_cents") + intent.optInt("rounding_cents")) / 100.0, tender.lowercase(),
            if (approved) "APPROVED" else "DECLINED", if (approved) "" else intent.optString("detail"), orderTakenBy.value,
            "Order #$no • server intent " + intent.optString("intent_id").take(8), "", intent.optInt("tip_cents") / 100.0)
        if (!approved) {
            // The check as it stands now, so that another try goes on from it.
            show(check)
            banner.value = "CARD DECLINED (${intent.optString("detail").ifBlank { "not approved" }}) - order #$no still due " +
                money(check.optLong("balance_cents"))
            return
        }
        if (check.optString("status") != "PAID") {
            show(check)
            banner.value = "Paid ${money(intent.optLong("amount_cents"))} by ${Loyalty.tenderLabel(tender)} - ${money(check.optLong("balance_cents"))} still due"
            return
        }
        // A failed kitchen send does not undo the payment; the banner says so.
        val kitchen = if (check.optInt("unsent_count") == 0) "" else try {
            withContext(Dispatchers.IO) { sendLiveBatch(db, check, true) }
            " - sent to the kitchen"
        } catch (e: Exception) {
            " - KITCHEN SEND NOT CONFIRMED (${e.message}), SEND it again"
        }
        // The paid check as the server holds it, its lines with the kitchen now, closes through the first commit's
        // completePayment: its RECEIPT step, then THANKS and the home.
        show(check)
        ticket.forEach { it.setSentToKitchen() }
        val paid = Ref.ObjectRef<SnapshotStateList<PartialPayment>>().apply {
            element = mutableStateListOf(*Loyalty.capturedPayments(check).map {
                PartialPayment(Loyalty.tenderLabel(it.optString("tender")).uppercase(), it.optLong("amount_cents"))
            }.toTypedArray())
        }
        val taxRate = (db.setting("store_tax_rate", "0").toDoubleOrNull() ?: 0.0) / 100.0
        completePayment(ticket, db, paid, posState, taxRate, check.optLong("tax_cents") / 100.0, check.optLong("total_cents") / 100.0,
            Loyalty.tenderLabel(tender).uppercase(), takenCents / 100.0, tender, intent.optLong("amount_cents") / 100.0, rs, orderNo,
            activeOpenId as MutableState<Long>, orderInfo, orderNote, taxExempt, checkoutStage, orderTakenBy, needsOrderType, selected,
            quantityDigits, liveCheck as MutableState<Line?>, loyaltyMember as MutableState<String>, status, workspace, category,
            homeVisible, banner)
        payments.element = emptyList()
        rs.checkId = check.optString("id")
        val change = intent.optLong("change_cents")
        banner.value = banner.value.replace(" and closed", "") + (if (change > 0) " - change ${money(change)}" else "") + kitchen
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        if (!cloudDown(liveCheck, ticket, payments, activeOpenId, orderNo, banner, e))
            liveFailure(posState, db, payments, ticket, orderTakenBy, checkoutStage, taxExempt, needsOrderType, orderInfo, selected,
                quantityDigits, activeOpenId, liveCheck, loyaltyMember, orderNote, orderNo, status, workspace, category, homeVisible,
                banner, scope, menu, loyaltyJob, "PAY", e)
    } finally {
        isSending.value = false
    }
}

/** EMAIL on the pay screen: the store server e-mails [check]'s receipt to [to], the customer's
 *  address; the banner says whether it went. */
internal suspend fun emailCheck(db: TordetixDb, check: JSONObject, to: String, banner: MutableState<String>) {
    banner.value = if (to.isBlank()) "No e-mail address for this customer" else try {
        "\u2713 Receipt emailed to " + sendCheckReceipt(db, check.getString("id"), "EMAIL", to).optString("to")
    } catch (e: Exception) {
        "NOT sent: " + (e.message ?: "network error")
    }
}
