package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONArray
import org.json.JSONObject

/**
 * The side-by-side customer simulator (PosPanels.showSideBySideSimulator): beside the register,
 * the customer's screen at checkout [stage] of cycle [checkoutCycle], with the customer's taps.
 * LOYALTY looks the member up ([CustomerLoyaltyStep]: [onMember], a reward to [onApply]; its CLOSE
 * moves on through [MainActivityLambda35]: TIP, PAYTYPE or AMOUNT as the store asks); ORDER
 * shows the lines this station publishes to its display (or [order]); TIP offers the store's tip
 * percents of [cardCents] or none ([MainActivityLambda37]: the percent to [onTipPct], [onTip], then PAYTYPE or AMOUNT),
 * or an amount typed ([MainActivityLambda20]: -1 to [onTipPct], then the same); PAYTYPE
 * hands CARD or CASH to [onPayType]; RECEIPT hands PRINT, EMAIL, TEXT or NONE to [onReceipt];
 * START OVER is a new cycle at [onCycle]. CLOSE runs [onClose]. [onAfter] and [onAfterApply] are
 * given null by every caller: nothing shows what they carry.
 */
@Composable
fun CustomerSimulatorPanel(
    db: TordetixDb, stage: String?, checkoutTip: Int, checkoutReceipt: String, checkoutCycle: Int,
    onStage: (String) -> Unit, onCycle: (Int) -> Unit, onReceipt: (String) -> Unit, onClose: () -> Unit,
    checkId: String?, member: JSONObject?, cardCents: Long, onMember: (String) -> Unit, tip: Int,
    onTip: (Int) -> Unit, onApply: (JSONObject, Any?) -> Unit, order: JSONObject?, kiosk: Boolean,
    locked: Boolean, phone: String, onPayType: (String) -> Unit, customerPay: String,
    onAfter: ((String) -> Unit)?, onAfterApply: ((JSONObject, Any?) -> Unit)?, onTipPct: (Int) -> Unit = {},
) {
    val published = remember { mutableStateOf<JSONObject?>(null) }
    val error = remember { mutableStateOf("") }
    val stale = remember { mutableStateOf(false) }
    LaunchedEffect(db) { pollCustomerDisplayState(db, Loyalty.station(db), published, error, stale) }
    val shown = order ?: published.value
    val wantsTip = db.setting("cd_tip", "true") == "true"
    val payType = db.setting("cd_pay_type", "false") == "true"
    Column(Modifier.fillMaxSize().background(Color.White).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(Modifier.fillMaxWidth()) {
            Text("CUSTOMER SCREEN", Modifier.weight(1f), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
            PosCloseButton(onClose)
        }
        val s = stage ?: "ORDER"
        val status = listOfNotNull(
            member?.let { "⭐ " + it.optString("name").ifBlank { Loyalty.prettyPhone(it.optString("phone")) } },
            if (tip > 0) "TIP " + LiveV2Codec.money(tip) + (if (checkoutTip > 0) " ($checkoutTip%)" else "") else null,
            customerPay.ifBlank { null }, checkoutReceipt.ifBlank { null },
        )
        if (status.isNotEmpty()) Text(status.joinToString(" • "), color = Color.DarkGray)
        when (s) {
            // The rewards keypad is taller than the panel beside the register: it scrolls, so LOOK UP and CLOSE stay reachable.
            "LOYALTY" -> Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) { CustomerLoyaltyStep(db, "$checkId:$checkoutCycle", JSONObject().put("id", checkId.orEmpty()), cardCents,
                { m -> @Suppress("UNCHECKED_CAST") (onMember as (Any?) -> Unit)(m) }, onApply,
                "EARN REWARDS", "Enter your phone number", { if (!locked) MainActivityLambda35(onStage, wantsTip, payType)() }) }
            "TIP" -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (pct in CheckoutSettings.tipPercents(db) + 0) Button(
                        MainActivityLambda37(onTipPct, pct, onTip, (cardCents * pct / 100).toInt(), onStage, payType),
                    ) { Text(if (pct == 0) "NO TIP" else "$pct%") }
                }
                val typed = remember { mutableStateOf("") }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    PosOutlinedTextField(typed.value, { typed.value = it }, { Text("Tip amount") }, Modifier.weight(1f), singleLine = true)
                    Button(MainActivityLambda20(onTipPct, onTip, onStage, typed, payType)) { Text("ADD TIP") }
                }
            }
            "PAYTYPE" -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (t in listOf("CARD", "CASH")) Button({ onPayType(t) }) { Text(t) }
            }
            "AMOUNT" -> Text("PLEASE PAY " + LiveV2Codec.money((cardCents + tip).toInt()), fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall)
            "RECEIPT" -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("RECEIPT?", fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (c in listOf("PRINT", "EMAIL", "TEXT", "NONE")) Button({ onReceipt(c) }) { Text(c) }
                }
                if (phone.isNotBlank()) Text("Text receipts go to " + Loyalty.prettyPhone(phone), color = Color.DarkGray)
            }
            "THANKS" -> Text("THANK YOU!", fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
            else -> {
                val lines = shown?.optJSONArray("lines") ?: JSONArray()
                if (lines.length() == 0) Text("Welcome!", style = MaterialTheme.typography.headlineSmall)
                LazyColumn(Modifier.weight(1f)) { items(lines.length()) { i -> customerSimulatorLine(lines, kiosk, i) } }
                shown?.let { Text("TOTAL " + CouponShow.money(it.optDouble("total", 0.0)), fontWeight = FontWeight.ExtraBold) }
            }
        }
        if (!locked && s != "ORDER") Button({ onCycle(checkoutCycle + 1) }) { Text("START OVER") }
    }
}
