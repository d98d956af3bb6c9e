package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

// Money on a check of the store server, from the recall panel: its receipt printed again, a
// refund (or store credit), or a captured payment voided.

/** What the money dialog hands back: the line that says what was done. */
typealias ServerOrderPaymentResult = String

/**
 * The money dialog of [action] (RECEIPT, REFUND, VOID PAYMENT) on check [checkId]: it loads the
 * check ([runServerOrderMoney]); a refund takes an amount, the tender, the card tip and a reason,
 * a void the payment and a reason; the server refuses without the permission, and a manager's PIN
 * then sends it again ([runServerOrderMoneySubmit]). [done] gets the line that says what was done.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ServerOrderMoneyDialog(db: TordetixDb, action: String, checkId: String, menu: Map<*, *>, done: (ServerOrderPaymentResult) -> Unit) {
    val scope = rememberCoroutineScope()
    val check = remember { mutableStateOf<JSONObject?>(null) }
    val error = remember { mutableStateOf<Any?>(null) }
    val busy = remember { mutableStateOf<Any?>(false) }
    val reason = remember { mutableStateOf<Any?>("") }
    val tender = remember { mutableStateOf<Any?>("CASH") }
    val picked = remember { mutableStateOf<Any?>(null) }
    val amount = remember { mutableStateOf<Any?>("") }
    val tipBack = remember { mutableStateOf<Any?>(false) }
    val creditTo = remember { mutableStateOf<Any?>("") }
    val needMgr = remember { mutableStateOf<Any?>(false) }
    val askPin = remember { mutableStateOf(false) }
    val apprTok = remember { mutableStateOf<String?>(null) }
    var credit by remember { mutableStateOf(false) }
    LaunchedEffect(checkId) {
        runServerOrderMoney(error as MutableState<String?>, db, action, checkId, menu as Map<String, Any?>, check,
            amount as MutableState<String>, tender as MutableState<String>, tipBack as MutableState<Boolean>, done)
    }
    val c = check.value
    val void = action == "VOID PAYMENT"
    val perm = if (void) "VOID_PAYMENT" else "REFUND"
    val sendTender = if (credit) "GIFT" else tender.value as String
    val close = { if (busy.value != true) done("") }
    AlertDialog(close,
        confirmButton = {
            if (c != null && action != "RECEIPT") Button({
                if (needMgr.value == true) askPin.value = true
                // An employee who may do it themselves is noted as its approver for the slips ([approveManagerPinOnly]).
                else scope.launch { approveManagerPinOnly(perm, ServerOrderMoneySubmitAction(perm, askPin, apprTok, c, scope, busy, error, db,
                    action, checkId, sendTender, credit, done, reason, tender, picked, amount, tipBack, creditTo, needMgr)) }
            }, enabled = busy.value != true && (reason.value as String).isNotBlank() && (!void || picked.value != null),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E))) {
                Text(if (needMgr.value == true) "MANAGER PIN" else action, fontWeight = FontWeight.ExtraBold)
            }
        },
        dismissButton = { TextButton(close) { Text("CLOSE") } },
        title = { Text("$action • ORDER #${c?.optString("order_no").orEmpty()}", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (c == null) Text(if (error.value == null) "Loading…" else "")
                else if (void) Loyalty.capturedPayments(c).forEach { p ->
                    FilterChip(picked.value == p.optString("intent_id"), { picked.value = p.optString("intent_id") },
                        { CheckRowContent(p, 8)() })
                } else if (action == "REFUND") {
                    PosOutlinedTextField(amount.value as String, { amount.value = it }, { Text("Amount") }, Modifier.fillMaxWidth())
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        (listOf("CASH") + Loyalty.capturedPayments(c).map { it.optString("tender") }).distinct().forEach { t ->
                            FilterChip(!credit && tender.value == t, { credit = false; tender.value = t }, { Text(Loyalty.tenderLabel(t)) })
                        }
                        FilterChip(credit, { credit = true }, { Text("Store credit") })
                    }
                    if (credit) PosOutlinedTextField(creditTo.value as String, { creditTo.value = it }, { Text("Customer phone") }, Modifier.fillMaxWidth())
                    val tipLeft = cardTipLeft(c)
                    if (!credit && tender.value == "CARD" && tipLeft > 0) Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(tipBack.value == true, { tipBack.value = it })
                        Text("Give the tip back (${LiveV2Codec.money(tipLeft)})")
                    }
                }
                if (c != null && action != "RECEIPT")
                    PosOutlinedTextField(reason.value as String, { reason.value = it }, { Text("Reason") }, Modifier.fillMaxWidth())
                (error.value as String?)?.let { Text(it, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold) }
            }
        })
    if (askPin.value) ManagerPinOnlyDialog("$action • MANAGER PIN", { askPin.value = false }, perm) {
        runServerOrderMoneySubmit(busy as MutableState<Boolean>, error as MutableState<String?>, db, action, checkId, sendTender, credit,
            done, reason as MutableState<String>, tender as MutableState<String>, picked as MutableState<String?>,
            amount as MutableState<String>, tipBack as MutableState<Boolean>, creditTo as MutableState<String>,
            needMgr as MutableState<Boolean>, askPin, apprTok, c!!, scope, Staff.approverToken.orEmpty())
    }
}

/** A refund of [cents] (with [tipBack] of the card tip) on [checkId], under the approver of [apprTok]. */
suspend fun refundRequest(
    apprTok: MutableState<String?>, c: LocalServerApi.Connection, checkId: String, refundId: String, station: String,
    cents: Int, tender: String, who: JSONObject, tipBack: Int, credit: Boolean, creditTo: MutableState<String>,
): JSONObject = coroutineScope {
    ApproverRefundCallSuspend(apprTok as MutableState<String>, c, checkId, refundId, station, cents, tender, who, tipBack, credit, creditTo)(this)
} as JSONObject

/** Voids the payment [intentId], under the approver of [apprTok]. */
suspend fun voidPaymentRequest(apprTok: MutableState<String?>, c: LocalServerApi.Connection, intentId: String, station: String, who: JSONObject): JSONObject =
    coroutineScope { ApproverRefundSuspend(apprTok as MutableState<String>, c, intentId, station, who)(this) } as JSONObject

/** What a payment gave the store, and a void gives back: amount, tip, fees, fee tax and rounding. */
fun moneyBackOf(p: JSONObject): Int =
    p.optInt("amount_cents") + p.optInt("tip_cents") + p.optInt("fee_cents") + p.optInt("fee_tax_cents") + p.optInt("rounding_cents")

/** The card tips of [check] not yet given back by a refund. */
fun cardTipLeft(check: JSONObject): Int {
    val tips = Loyalty.capturedPayments(check).filter { it.optString("tender") == "CARD" }.sumOf { it.optInt("tip_cents") }
    val refunds = check.optJSONArray("refunds") ?: JSONArray()
    return (tips - (0 until refunds.length()).sumOf { refunds.getJSONObject(it).optInt("tip_back_cents") }).coerceAtLeast(0)
}

/** Prints [c] on this station's receipt printer ([printerResults]: a paid receipt once PAID); says how that went. */
suspend fun printServerReceipt(db: TordetixDb, c: JSONObject, menu: Map<String, Any?>): String {
    val printer = db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) } ?: return "No receipt printer on this station"
    val info = c.optJSONObject("info") ?: JSONObject()
    val paid = Loyalty.capturedPayments(c)
    val r = withContext(Dispatchers.IO) {
        printerResults(listOf(printer), c, serverLines(c, menu), c.optLong("total_cents") / 100.0, paid.sumOf { it.optInt("fee_cents") },
            paid.sumOf { it.optInt("rounding_cents") }, info.optString("note"),
            paid.map { Loyalty.tenderLabel(it.optString("tender")) to it.optLong("amount_cents") / 100.0 },
            serverOrderInfo(info), info.optString("employee"), c.optLong("tax_cents") / 100.0).single()
    }
    return r.fold({ "Receipt printed for order #${c.optString("order_no")}" }, { "Printer error: ${it.message}" })
}

/** Prints the store server's check [c] as a guest check on this station's receipt printer; says how that went. */
fun FullService.printCheck(db: TordetixDb, c: JSONObject, menu: Map<String, Any?>): String {
    val printer = db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) } ?: return "No receipt printer on this station"
    val info = c.optJSONObject("info") ?: JSONObject()
    return NetworkPrinter.guestCheck(printer, c.optString("order_no"), serverLines(c, menu), c.optLong("total_cents") / 100.0,
        info.optString("note"), serverOrderInfo(info), info.optString("employee"), c.optLong("tax_cents") / 100.0,
        c.optBoolean("tax_exempt"), c.optString("id")).fold({ "Check printed" }, { "Printer error: ${it.message}" })
}

/** The lines of the store server's check [c] that are not voided, priced from [menu]. */
@Suppress("UNCHECKED_CAST")
private fun serverLines(c: JSONObject, menu: Map<String, Any?>): List<Line> {
    val a = c.optJSONArray("lines") ?: JSONArray()
    return (0 until a.length()).map { a.getJSONObject(it) }.filter { !it.optBoolean("voided") }
        .map { LiveV2Codec.lineFromJson(it, menu as Map<String, MenuItem>) }
}

private fun serverOrderInfo(info: JSONObject) = OrderInfo(info.optString("type"), info.optString("name"), info.optString("phone"),
    info.optString("address"), info.optString("instructions"), info.optString("time"), info.optString("table_no"))

/** Who gives money back and why: the signed-in employee, [reason] and the approver [by]. */
fun Loyalty.who(db: TordetixDb, reason: String, by: String): JSONObject =
    JSONObject().put("employee", FullService.who().first).put("reason", reason.trim()).put("authorized_by", by).put("station_id", station(db))

/** Records money given back once per [key]: on this register's drawer by its tender, and in the audit log. */
fun Loyalty.recordMoneyBack(db: TordetixDb, key: String, tender: String, cents: Int, orderNo: String, ref: String, note: String) {
    val mark = "money_back:$key"
    if (db.setting(mark, "") == "true") return
    val type = when (tender) { "CASH" -> "CASH_REFUND"; "CARD" -> "CREDIT_CARD_REFUND"; "GIFT" -> "GIFT_CARD_REFUND"; "HOUSE" -> "HOUSE_ACCOUNT_CREDIT"; else -> "REFUND" }
    db.addShiftTx(type, cents / 100.0, orderNo, note + if (ref.isNotBlank()) " • $ref" else "")
    db.auditLocal("MONEY_BACK", orderNo, "$note ${tenderLabel(tender)} ${LiveV2Codec.money(cents)}")
    db.setSetting(mark, "true")
}

/** A conflict of the store server as the line shown: its reason, and that nothing moved. */
fun Loyalty.conflictMessage(e: LiveV2Api.Conflict): String = (e.message ?: e.code) + " • nothing was given back"

/** The check [c] belongs to the server whose bank is open on this register. */
fun FullService.forServer(c: JSONObject): Boolean = bank != null && info(c)?.optString("employee") == bankWho

/** A server banks their own money here (full service, their bank open). */
fun FullService.banking(db: TordetixDb): Boolean = on(db) && !isCashier() && ownBankOpen

/** The drawer open on this register is the signed-in employee's own. */
fun FullService.drawerMine(db: TordetixDb): Boolean = db.activeShift() != null && otherDrawer(db) == null

/** A money entry of [type] on this register's drawer for order [orderNo] of check [c], written once per
 *  money movement [txId] (a payment's intent, a tip given back), so a repeat of the same one adds none. */
fun FullService.drawerTx(db: TordetixDb, type: String, amount: Double, orderNo: String, details: String, txId: String, c: JSONObject) {
    val mark = "lo_drawer_tx:$txId:$type"
    if (db.setting(mark, "") == "true") return
    db.addShiftTx(type, amount, orderNo.ifBlank { c.optString("order_no") }, details)
    db.setSetting(mark, "true")
}

private var unlocked: Pair<String, String>? = null

/** The check and approver token a store-hub unlock holds until the money has moved. */
var FullService.unlock: Pair<String, String>?
    get() = unlocked
    set(value) { unlocked = value }
