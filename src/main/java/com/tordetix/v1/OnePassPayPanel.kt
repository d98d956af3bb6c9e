/*
 * Renders a checkout pay panel that picks one of three views on each composition. If
 * OnePass.customerPick is set, it shows the customer's chosen cards and how much each covers.
 * Otherwise, if pickDelegate is empty, it lists the member's plans and cards. Otherwise it shows a
 * cashier confirmation for the card held in pickDelegate. A card tap with check on writes
 * pickDelegate, which recomposes into the confirmation view, and Back clears it again. Money goes
 * out through pay or applyOnePassPlan, and plan redemptions go through usePlan.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/**
 * Amounts are in cents. Each card object is read for balance_cents, kind, masked and card_no.
 * pickDelegate is state owned by the caller, so the panel and its caller both see which card is
 * awaiting confirmation.
 */
class OnePassPayPanel(
    private val who: String, private val last4: String, private val dueCents: Long,
    private val check: Boolean,
    private val p: JSONObject, private val lines: List<Line>, private val memberId: Long,
    private val cards: List<JSONObject>, private val usePlan: ((JSONObject, Line, Int) -> Unit)?,
    private val busy: Boolean, private val pay: ((JSONObject, Long, Boolean) -> Unit)?,
    private val pickDelegate: MutableState<JSONObject?>,
) {

    @Composable
    fun Content() {
        // Narrow screens use almost the full width, wide ones 60% of it.
        val t = LocalConfiguration.current.screenWidthDp < 600
        // For example, a 412dp screen gives about a 395dp panel, and an 800dp screen gives a 480dp
        // one.
        Surface(modifier = Modifier.fillMaxWidth(if (t) 0.96f else 0.6f),
            shape = RoundedCornerShape(14.dp),
            color = Color(0xFF20262B)) { PayHostColumn() }
    }

    @Composable
    private fun PayHostColumn() {
        // Reading the state value here makes the panel recompose whenever a card is put in or
        // taken out of pickDelegate.
        val deciding = pickDelegate.value
        val match = OnePass.customerPick
        // A customer pick takes precedence, even when a card is also waiting in pickDelegate.
        if (match != null) {
            // Keeps the customer's order of card numbers and silently drops numbers that match no
            // card, so earlier picks are drained first.
            val picked = match.mapNotNull { no -> cards.firstOrNull { it.optString("card_no") == no } }
            var left = dueCents
            // Greedy split against what is still due. With 2500 due, store credit of 1000 and a
            // gift card of 3000, the split is 1000 then 1500, leaving 0. The filter removes cards
            // that would pay nothing, such as any card after left reaches 0 or a zero balance.
            val plan = picked.map { c -> val u = minOf(c.optLong("balance_cents"), left); left -= u; c to u }
                .filter { it.second > 0 }
            Column(modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(if (OnePass.fromPhone) "THE CUSTOMER SAID YES ON THEIR PHONE"
                    else "THE CUSTOMER CHOSE ON THEIR SCREEN",
                    color = Color(0xFF9CE5A4), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                Text("$who, ending $last4?", color = Color.White, fontSize = 34.sp,
                    fontWeight = FontWeight.ExtraBold, textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                    modifier = Modifier.fillMaxWidth())
                Text("Ask: \"Are you $who? Your phone ends in $last4?\"",
                    color = Color.LightGray, textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                    modifier = Modifier.fillMaxWidth())
                for ((c, use) in plan) {
                    val isSc = c.optString("kind") == "STORE_CREDIT"
                    val label = if (isSc) "💳 Store credit" else "🎁 Gift card ${c.optString("masked")}"
                    Text("$label pays ${com.tordetix.v1.GiftCards.money(use)}", color = Color(0xFF9CE5A4),
                        fontSize = 18.sp, fontWeight = FontWeight.Bold)
                }
                // left is what the chosen cards could not cover after the split above.
                if (left > 0) Text("${com.tordetix.v1.GiftCards.money(left)} stays due - pay it the usual way",
                    color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold)
                // Without the cashier check the customer's pick goes through on its own
                if (!check) LaunchedEffect(match) { applyOnePassPlan(plan) }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    // Disabled when no card pays anything, so a zero charge cannot be tapped
                    // through.
                    Button(onClick = { applyOnePassPlan(plan) },
                        enabled = plan.isNotEmpty(),
                        modifier = Modifier.weight(1f).height(72.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))) {
                        // This total equals dueCents minus left.
                        Text("Charge ${com.tordetix.v1.GiftCards.money(plan.sumOf { it.second })}")
                    }
                    OutlinedButton(onClick = SuggestLambda4(p, 2),
                        modifier = Modifier.weight(1f).height(72.dp)) { Text("\u2190 Back to checkout") }
                }
            }
        } else if (deciding == null) {
            Column(modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("\u2B50 ONE PASS \u2022 $who", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                Text("Due: ${com.tordetix.v1.GiftCards.money(dueCents)}", color = Color.LightGray, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The member's plans, each with the order lines it can cover
                val fits = com.tordetix.v1.Loyalty.fits(p.optJSONArray("plans"), lines)
                if (com.tordetix.v1.OnePass.planMsg.isNotBlank()) Text("\u26A0 ${com.tordetix.v1.OnePass.planMsg}", color = Color(0xFFFF8A80), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                for ((plan, cands) in fits) {
                    Text("🍽 ${plan.optString("name")} • ${plan.optInt("left")} left",
                        color = Color(0xFFFFB86B), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                    if (cands.isEmpty()) Text("No item of this plan on the order", color = Color.LightGray)
                    for (line in cands) {
                        // Redeems one unit of the plan against that line. The button is disabled
                        // while busy or when no usePlan callback was given.
                        Button(onClick = { usePlan?.invoke(plan, line, 1) }, modifier = Modifier.fillMaxWidth().height(64.dp),
                            enabled = usePlan != null && !busy,
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC2410C))) {
                            Text("USE ${plan.optString("name")}: FREE ${line.item.name}")
                        }
                    }
                }
                // A member can buy a plan at the register when the catalog sells plans
                if (p.optBoolean("plans_sell") && p.has("plans")) {
                    // Disabled unless memberId is positive.
                    OutlinedButton(onClick = SuggestDisplayCardAction(memberId, who), modifier = Modifier.fillMaxWidth().height(56.dp),
                        enabled = memberId > 0) { Text("🧾 Sell a plan to this customer") }
                }
                // A blank or absent value becomes null, so no line is shown for it.
                val usual = p.optString("usual").takeIf { it.isNotBlank() }
                if (usual != null) Text("⭐ $usual", color = Color(0xFF9CE5A4), fontWeight = FontWeight.Bold)
                if (cards.isEmpty())
                    Text("No gift card or store credit on this member. Their points and rewards are on the order.",
                        color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold)
                else Text("PAY WITH", color = Color(0xFF9CE5A4), fontWeight = FontWeight.ExtraBold)
                for (c in cards) {
                    // The amount is capped at what is due. A 5000 balance against 1800 due pays
                    // 1800 and shows 3200 remaining. A 1000 balance pays 1000 and shows no
                    // remaining text.
                    val bal = c.optLong("balance_cents"); val u = minOf(bal, dueCents)
                    val isSc = c.optString("kind") == "STORE_CREDIT"
                    // With the cashier check on, a tap first asks who the customer is
                    Button(onClick = { if (check) pickDelegate.value = c else pay?.invoke(c, u, isSc) },
                        modifier = Modifier.fillMaxWidth().height(72.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = if (isSc) Color(0xFF1D4ED8) else Color(0xFF7A4CC2))) {
                        Text(
                            "PAY ${com.tordetix.v1.GiftCards.money(u)} WITH ${if (isSc) "STORE CREDIT" else "GIFT CARD \u2022 ${c.optString("masked")}"}${
                                if (bal > u) "  (REMAINING ${com.tordetix.v1.GiftCards.money(bal - u)})" else ""}", color = Color.White, fontWeight = FontWeight.Bold)
                    }
                }
                Text("The customer can also choose on the customer screen (rewards, gift cards, store credit).",
                    color = Color.LightGray)
                OutlinedButton(onClick = { OnePass.askOnScreen() }, modifier = Modifier.fillMaxWidth().height(60.dp)) {
                    Text("🧓 SENIOR / QR AUTHORIZATION")
                }
            }
        } else {
            // The cashier checks the owner's name and the last 4 phone digits
            // before the card is charged.
            val v = deciding
            // The same capping is recomputed from the held card, so the amount follows dueCents as
            // of this composition.
            val bal = v.optLong("balance_cents"); val use = minOf(bal, dueCents)
            val isSc = v.optString("kind") == "STORE_CREDIT"
            Column(modifier = Modifier.padding(20.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("CHECK THE CUSTOMER", color = Color(0xFFFFD27F), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                Text("$who, ending $last4?", color = Color.White, fontSize = 34.sp,
                    fontWeight = FontWeight.ExtraBold, textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                    modifier = Modifier.fillMaxWidth())
                Text("Ask: \"Are you $who? Your phone ends in $last4?\"",
                    color = Color.LightGray, textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                    modifier = Modifier.fillMaxWidth())
                // The "stays due" part appears only when the card cannot cover everything. For
                // example, a 1000 balance against 2500 due leaves 1500 shown.
                Text("Pays ${com.tordetix.v1.GiftCards.money(use)} from " +
                    (if (isSc) "store credit" else "gift card ${v.optString("masked")}") +
                    (if (use < dueCents) " \u2022 ${com.tordetix.v1.GiftCards.money(dueCents - use)} stays due" else ""),
                    color = Color(0xFF9CE5A4), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    // Charges the capped amount from the held card.
                    Button(onClick = { pay?.invoke(v, use, isSc) },
                        modifier = Modifier.weight(1f).height(72.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))) { Text("Charge ${com.tordetix.v1.GiftCards.money(use)}") }
                    // Clearing the held card returns to the list view, as long as no customer pick
                    // has arrived.
                    OutlinedButton(onClick = { pickDelegate.value = null },
                        modifier = Modifier.weight(1f).height(72.dp)) { Text("\u2190 Back") }
                }
            }
        }
    }
}
