package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** A row of tender buttons, one per name in [items]: [tender] is the chosen one, and [selected]
 *  marks EVEN SPLIT as on. A tap picks the tender ([onTender]) or splits evenly ([onEvenSplit]). */
@Composable
fun Offers.PayTenderRow(
    items: java.util.ArrayList<*>, tender: String, selected: Boolean, modifier: Modifier, compact: Boolean,
    onTender: (String) -> Unit, onEvenSplit: () -> Unit,
) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (name in items.map { it.toString() }) {
            val on = if (name == "EVEN SPLIT") selected else name == tender
            Surface(
                onClick = { TenderSelectAction(name, onEvenSplit, onTender)() },
                modifier = Modifier.weight(1f).fillMaxSize(),
                shape = RoundedCornerShape(12.dp),
                color = if (on) PayBlue else Color.White,
            ) { PayTenderRowContent(name, on, compact, PayBlue)() }
        }
    }
}

/**
 * The order's pay screen: what is still due ([balance]) of the [total], the order's lines, the
 * tender (cash, card, gift card, store credit, or an even split of the balance in 2 to 20 shares), the amount to take (the
 * amount due, the next notes up for cash, or a typed amount) and PAY, which hands the tender, the
 * amount due now and the amount taken to [onPay]. BACK closes it; VOID and DISCOUNT show when
 * allowed, and COUPON with [onCoupon]; PRINT and EMAIL send the check.
 */
@Composable
fun PayPanel(
    db: TordetixDb, total: Double, items: List<String>, onClose: () -> Unit, canVoid: Boolean, onVoid: () -> Unit,
    canDiscount: Boolean, onDiscount: () -> Unit, onCoupon: (() -> Unit)?, customerName: String?, customerPhone: String?, orderType: String,
    balance: Double, guestCount: Int, onMethodSelected: (String) -> Unit, customer: JSONObject,
    onPrint: () -> Unit, onEmail: () -> Unit, onPay: (String, Double, Double) -> Unit,
) {
    val payState = remember { PayState() }
    val method = remember { mutableStateOf("CASH") }
    var tender by method
    var picked by remember { mutableStateOf<Double?>(null) }
    // An even split takes one guest's share of the balance now: the balance over the guests who have
    // not paid their share of the total yet.
    val left = if (payState.splitCount > 1 && total > 0.0)
        Math.ceil(balance / (total / payState.splitCount) - 0.001).toInt().coerceIn(1, payState.splitCount) else 1
    val due = Math.round(balance / left * 100) / 100.0
    // The keypad types cents: 1, 5 is $0.15.
    val raw = (payState.amount.toLongOrNull() ?: 0L) / 100.0
    val amount = if (payState.showCustomAmount) raw else picked ?: due
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Column(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(Modifier.fillMaxWidth()) {
                Column(Modifier.weight(1f)) {
                    Text("PAY • $orderType", fontWeight = FontWeight.ExtraBold, fontSize = 20.sp)
                    val who = listOfNotNull(customerName?.takeIf { it.isNotBlank() } ?: customer.optString("name").takeIf { it.isNotBlank() },
                        customerPhone?.takeIf { it.isNotBlank() }).joinToString(" • ")
                    if (who.isNotBlank()) Text(who, color = Look.ink)
                }
                TextButton(onClose) { Text("BACK") }
            }
            Offers.PayStatusStrip("DUE ${money(Math.round(due * 100))}", false,
                "Total ${money(Math.round(total * 100))}" + (if (payState.splitCount > 1) " • split ${payState.splitCount} ways" else ""), balance <= 0.0)
            // EVEN SPLIT's shares of the total (the first commit's MainActivityKtExternalSyntheticLambda290): the first
            // shares take the remainder cents; − and + change the share count (kinds 3 and 4: 2 to 20).
            if (payState.splitCount > 1) Math.round(total * 100).toInt().let { cents ->
                val share = MainActivityKtExternalSyntheticLambda290(cents / payState.splitCount, cents % payState.splitCount)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text((1..payState.splitCount).joinToString("   ") { share(it) }, Modifier.weight(1f), color = Look.ink, fontWeight = FontWeight.Bold)
                    for ((key, kind) in listOf("−" to 3, "+" to 4))
                        Offers.PayKey(key, Modifier.width(56.dp).height(48.dp), null, Look.ink, 22.sp, false) { MainActivityKtExternalSyntheticLambda297(payState, kind)() }
                }
            }
            Column(Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
                for (line in items) Text(line, color = Look.ink)
            }
            // The tender row through the first commit's holder of its call (kind 0: Offers.PayTenderRow).
            PayTenderSlotComposable(arrayListOf("CASH", "CREDIT CARD", "GIFT CARD", "STORE CREDIT", "HOUSE ACCOUNT", "EVEN SPLIT"), tender, payState.splitCount > 1,
                Modifier.fillMaxWidth().height(64.dp), false,
                { tender = it; picked = null; onMethodSelected(it) },
                { MainActivityKtExternalSyntheticLambda297(payState, 1)() })()
            // A store that surcharges credit cards asks CREDIT or DEBIT (the first commit's LoyaltyLambda35 kind 20, which
            // sets CardFees.cardType); each pay panel starts on CREDIT.
            val cardType = remember { mutableStateOf<Any?>(null).also { LoyaltyLambda35("CREDIT", it, 20)() } }
            if (tender == "CREDIT CARD" && CardFees.mode(db) == "SURCHARGE") Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (type in listOf("CREDIT", "DEBIT"))
                    Offers.PayKey(type, Modifier.weight(1f).height(56.dp), null, Look.ink, 18.sp, cardType.value == type) { LoyaltyLambda35(type, cardType, 20)() }
            }
            // A house account is found by phone or name and charged what is due (the first commit's
            // PayPanelContent), from the accounts the store server holds now.
            if (tender == "HOUSE ACCOUNT") {
                LaunchedEffect(Unit) { withContext(Dispatchers.IO) { HouseAccounts.sync(db) } }
                Surface(Modifier.fillMaxWidth().heightIn(max = 460.dp), color = Look.navy, shape = RoundedCornerShape(10.dp)) {
                    Column(Modifier.verticalScroll(rememberScrollState())) {
                        PayPanelContent(payState, HouseAccounts.list, HouseAccounts.list.firstOrNull { it.id == payState.houseId }, due, onPay,
                            "HOUSE ACCOUNT:${payState.houseId}", payState.houseId != null)
                    }
                }
            } else {
                // Cash can be handed over in the next notes up; a typed amount is taken as it is.
                val notes = if (tender == "CASH") listOf(5.0, 10.0, 20.0, 50.0, 100.0).filter { it > due }.take(3) else emptyList()
                Row(Modifier.fillMaxWidth().height(72.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (a in listOf(due) + notes)
                        Offers.PayAmountTile(if (a == due) "EXACT" else "CASH", money(Math.round(a * 100)), Modifier.weight(1f).fillMaxSize(), Look.ink,
                            Color.White, Look.ink, 22.sp, PayBlue, !payState.showCustomAmount && amount == a) {
                            payState.showCustomAmount = false
                            picked = a
                        }
                    Offers.PayKey("OTHER", Modifier.weight(1f).fillMaxSize(), null, Look.ink, 18.sp, payState.showCustomAmount,
                        { MainActivityKtExternalSyntheticLambda297(payState, 2)() })
                }
                if (!payState.showCustomAmount) Big("PAY ${money(Math.round(amount * 100))}", PayGreen, Modifier.fillMaxWidth().height(64.dp)) {
                    if (amount > 0.0 && due > 0.0) {
                        picked = null
                        PayPanelCallback(payState, onPay, tender, due, amount)
                    }
                }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (canVoid) TextButton(onVoid) { Text("VOID") }
                if (canDiscount) TextButton(onDiscount) { Text("DISCOUNT") }
                if (onCoupon != null) TextButton(onCoupon, content = ButtonLabelLambda.instance3)
                TextButton(onPrint) { Text("PRINT") }
                TextButton(onEmail) { Text("EMAIL") }
            }
        }
        // OTHER: the amount typed on the keypad panel beside the pay column, paid by its own PAY.
        if (payState.showCustomAmount && tender != "HOUSE ACCOUNT")
            PayPanelLambda9(due, method, raw, payState, { onPay(tender, due, raw) }, tender, raw, due > 0.0, 0)()
    }
}

/** [PayPanel] as its restart lambda ([MainActivityKtExternalSyntheticLambda298]) calls it: no COUPON. */
@Composable
fun PayPanel(
    db: TordetixDb, total: Double, items: List<String>, onClose: kotlin.jvm.functions.Function0<Unit>, canVoid: Boolean,
    onVoid: kotlin.jvm.functions.Function0<Unit>, canDiscount: Boolean, onDiscount: kotlin.jvm.functions.Function0<Unit>,
    customerName: String?, customerPhone: String?, orderType: String, balance: Double, guestCount: Int,
    onMethodSelected: (String) -> Unit, customer: JSONObject, onPrint: kotlin.jvm.functions.Function0<Unit>,
    onEmail: kotlin.jvm.functions.Function0<Unit>, onPay: (String, Double, Double) -> Unit,
) = PayPanel(db, total, items, { onClose.invoke() }, canVoid, { onVoid.invoke() }, canDiscount, { onDiscount.invoke() }, null,
    customerName, customerPhone, orderType, balance, guestCount, onMethodSelected, customer, { onPrint.invoke() }, { onEmail.invoke() }, onPay)
