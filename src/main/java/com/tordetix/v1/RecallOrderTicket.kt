/*
 * Compose pieces for a recalled order ticket: a totals block, a header line pair and a button.
 * Each reads order data from org.json objects through opt getters, so a missing key shows as 0 or
 * empty text, and amounts in cents go through LiveV2Codec.money. The openable flag picks which
 * amount and label appear, while st feeds both the status text and the button label. The button
 * only sets the shared pressed flag and leaves acting on it to whoever reads that state.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

// Recall ticket totals: still due / voided / total paid, the payments as pills
// when there are at most two, and any refund below.
@Composable
internal fun RecallTicketTotals(pays: ArrayList<JSONObject>, detail: JSONObject, openable: Boolean, st: String) {
    Column(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // When openable, the label is STILL DUE whatever st holds; otherwise only st equal to
            // "VOID" gives VOIDED, and any other value gives TOTAL PAID.
            Text(if (openable) "STILL DUE" else if (st == "VOID") "VOIDED" else "TOTAL PAID", Modifier.weight(1f), color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
            // Openable tickets show balance_cents, which is 0 if the key is absent; others show
            // recallPaidTotal(detail).
            Text(LiveV2Codec.money(if (openable) detail.optInt("balance_cents") else recallPaidTotal(detail)), color = Color.White, fontSize = 25.sp, fontWeight = FontWeight.ExtraBold)
        }
        // Pills appear for zero, one or two payments; with three or more, none are drawn.
        if (pays.size <= 2) {
            for (p in pays) RecallPaidPill(p, Color(0xFF8FE39D), Color(0xFFFFA9A9))
        }
        // recallMoneyBack is evaluated twice, once for the test and once for the text, and the
        // line shows only for a positive amount.
        if (recallMoneyBack(detail) > 0) {
            Text("REFUNDED ${LiveV2Codec.money(recallMoneyBack(detail))}", color = Color(0xFFFFA9A9), fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 3.dp))
        }
    }
}

// Ticket header: order # · type left, balance due right; then tab name ·
// handheld (or last editor) · open/paying/sent status.
@Composable
internal fun RecallTicketHeader(tab: JSONObject?, order: JSONObject, st: String, openable: Boolean) {
    Column(Modifier.padding(12.dp)) {
        Row {
            // With a null tab the type part is empty, so order 12 reads "#12 • ".
            Text("#${order.optString("order_no")} • ${tab?.optString("type") ?: ""}", Modifier.weight(1f), color = Color(0xFF14202C), fontWeight = FontWeight.ExtraBold)
            Text("${LiveV2Codec.money(order.optInt("balance_cents"))} due", color = Color(0xFF14202C), fontWeight = FontWeight.ExtraBold)
        }
        // Blank names are dropped, and a blank or missing handheld falls back to updated_by. For
        // status, a nonblank st wins, then openable, then unsent_count, where 3 gives "3 not
        // sent".
        Text(listOfNotNull(tab?.optString("name")?.takeIf { it.isNotBlank() }, tab?.optString("handheld")?.takeIf { it.isNotBlank() } ?: order.optString("updated_by"), if (st.isNotBlank()) "🔒 OPEN ON $st" else if (openable) "PAYING at a register" else if (order.optInt("unsent_count") > 0) "${order.optInt("unsent_count")} not sent" else "sent").joinToString(" • "), color = Color(0xFF394149), fontSize = 14.sp)
    }
}

// Ticket button; only enabled while the order can be opened.
@Composable
internal fun RecallTicketButton(openable: Boolean, pressed: MutableState<Boolean>, st: String, busy: MutableState<Boolean>) {
    // remember keeps one lambda across recompositions, bound to the pressed state passed on first
    // composition.
    val onClick = remember { { pressed.value = true } }
    Button(onClick, enabled = openable) {
        // busy only changes the weight, to normal while busy.
        Text(st, fontWeight = if (busy.value) FontWeight.Normal else FontWeight.Bold)
    }
}
