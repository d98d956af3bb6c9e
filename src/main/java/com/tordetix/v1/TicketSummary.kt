/*
 * Draws one summary text line for the sale's ticket list, chosen by an integer selector: the
 * order-discount line, or a count and total of gift cards. The same list is cast differently in
 * each branch, to List<Line> for the discount and element by element to JSONObject for the cards.
 * The caller must therefore pass a list whose elements match the selector it chose.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

// modifier selects which line is drawn: 0 = order discount, else gift cards in this sale
internal class TicketSummary(
    private val ticket: SnapshotStateList<*>,
    private val modifier: Int,
) {

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        val it = ticket
        when (modifier) {
            0 -> {
                val amt = OrderDisc.total(it as List<Line>)
                // The amount is appended after the label with two decimals and a leading minus, so
                // 3.5 becomes "   -$3.50". String.format uses the default locale, so the decimal
                // separator can differ.
                val list = OrderDisc.label(it as List<Line>).plus(String.format("   -\$%.2f", amt))
                Text(
                    text = list,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            else -> {
                var itTotal = 0L
                val iterator = it.listIterator()
                while (iterator.hasNext()) { // ticket total
                    // optLong yields 0 for a card with no amount_cents, so that card still adds to
                    // the count but not to the total. An empty list gives 0 cards and a zero
                    // total.
                    val _total = (iterator.next() as JSONObject).optLong("amount_cents")
                    itTotal += _total
                }
                val total = itTotal
                val count = it.size
                // The word is singular only for exactly one card: 1 gives "card", while 0 or 2
                // give "cards".
                val plural = if (it.size == 1) "" else "s"
                val msg = "🧾 In this sale: ".plus(count).plus(" card").plus(plural).plus(" • ").plus(GiftCards.money(total)).plus(" (see them on PAY)")
                Text(
                    text = msg,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }

}
