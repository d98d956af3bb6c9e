/*
 * Builds the payment summary for a gift card sale: the cart lines plus an optional in-progress
 * line, each line's bonus, a bonus total, an optional discount row and the amount the customer
 * pays. The class is itself a composable lambda. Its constructor receives the cart and shared
 * MutableState values, and invoke reads them on every recomposition. Removing a row changes the
 * SnapshotStateList cart in place. All money is Long cents formatted by GiftCards.money.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

class PayColumnContent(
  private val cart: SnapshotStateList<JSONObject>,
  private val cents: Long,
  private val discCents: Long,
  private val screen: MutableState<String>,
  private val noPlastic: MutableState<Boolean>,
  private val no: MutableState<String>,
  private val custPhone: MutableState<String>,
  private val custName: MutableState<String>,
  private val custEmail: MutableState<String>,
  private val rechargeOf: MutableState<String>,
  private val bonusLines: MutableState<List<JSONObject>>,
  private val disc: GiftDiscountState,
  private val paidCents: Long
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // An in-progress line is built only when cents is positive; otherwise the list holds the
        // cart alone.
        val curItem = if (cents > 0) giftCardsDialogCurItem(cents, screen, noPlastic, no, custPhone, custName, custEmail, rechargeOf) else null
        // The in-progress line goes last, so indexes below cart.size are real cart entries. For
        // example, with two cart items and cents above zero, the list has three lines and only
        // indexes 0 and 1 are cart entries.
        val list = (cart.toList()) + listOfNotNull(curItem)
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
          // The item list is capped at 230.dp and scrolls once it grows past that.
          Column(Modifier.heightIn(max = 230.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // With more than one line, each label gets a 1-based number prefix.
            list.forEachIndexed { i, it ->
              val numbered = list.size > 1
              // Label: the masked card number for a recharge, "New digital gift card" for a
              // lone digital line, else the line's own label.
              val isBatch = screen.value == "RECHARGE"
              // On the RECHARGE screen every row shows the same masked number taken from no.
              val rowLabel = if (isBatch) "Gift card " + GiftCards.mask(no.value)
                else if (list.size == 1) it.optString("label").let {
                    // For example, the label "digital (email)" becomes "New digital gift card
                    // (email)", with the suffix kept.
                    if (it.startsWith("digital")) "New digital gift card" + it.removePrefix("digital") else it
                } else it.optString("label")
              // Each line: its label with the bonus as a sub-line under it, the amount beside
              // it, and a remove button for lines that are already in the cart.
              Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                  Text((if (numbered) ". ${i + 1}" else "") + rowLabel, color = Color.White, fontSize = 19.sp)
                  // Bonuses are matched to rows by position, and getOrNull means rows past the end
                  // of bonusLines show no bonus.
                  bonusLines.value.getOrNull(i)?.takeIf { it.optLong("bonus_cents") > 0 }?.let {
                    Text("🎁 +" + GiftCards.money(it.optLong("bonus_cents")) + " bonus (" + it.optString("offer") + ")",
                      color = Color(0xFFFFD27F), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                  }
                }
                Text(GiftCards.money(it.optLong("amount_cents")), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // The in-progress line fails the i < cart.size check, so it gets no remove button.
                // Removing from cart makes this column recompose with new indexes.
                if (i < cart.size) TextButton(onClick = { cart.removeAt(i) }) { Text("✕") }
              }
            }
          }
          // Total bonus across all lines, shown only when there is more than one line.
          val totalBonusCents = bonusLines.value.sumOf { it.optLong("bonus_cents") }
          // The sum covers every entry in bonusLines, not just the shown rows. For example,
          // bonuses of 500 and 0 cents over two lines show +money(500).
          if (totalBonusCents > 0 && list.size > 1) {
            Row(verticalAlignment = Alignment.Top) {
              Text("🎁 Bonus (free, on the cards)", modifier = Modifier.weight(1f), color = Color(0xFFFFD27F), fontSize = 17.sp)
              Text("+" + GiftCards.money(totalBonusCents), color = Color(0xFFFFD27F), fontSize = 17.sp, fontWeight = FontWeight.Bold)
            }
          }
          if (discCents > 0) {
            Row(verticalAlignment = Alignment.Top) {
              // Mode "100" is labelled FREE, "50" is labelled 50%, and any other mode is treated
              // as a fixed amount off.
              val dname = when (disc.mode) { "100" -> "FREE"; "50" -> "50%"; else -> "$ OFF" }
              // The reason is added after a bullet only when it is not blank.
              Text("Discount " + dname + (if (disc.reason.isBlank()) "" else " • " + disc.reason), modifier = Modifier.weight(1f), color = Color(0xFFC9B3FF), fontSize = 20.sp)
              Text("−" + GiftCards.money(discCents), color = Color(0xFFC9B3FF), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
          }
          // What the customer pays after the discount.
          HorizontalDivider(color = Color(0xFF3A4856))
          Row(verticalAlignment = Alignment.Top) {
            Text("CUSTOMER PAYS", modifier = Modifier.weight(1f), color = Color(0xFF9CE5A4), fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
            // paidCents is shown exactly as passed in and is not worked out here from cents and
            // discCents.
            Text(GiftCards.money(paidCents), color = Color(0xFF9CE5A4), fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
          }
        }
}
}
