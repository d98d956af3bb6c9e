/*
 * Draws the discount part of a gift card sale: a row of mode chips, a keypad for a custom dollar
 * amount, then reason chips and an approval line. GiftDiscountColumn reads every choice from the
 * shared GiftDiscountState and sends each chip tap or key press to that state's select and key
 * methods. The next recomposition then redraws the column from the updated state. The chip and
 * keypad helpers below adapt shared widgets to the names this column uses.
 */
package com.tordetix.v1

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Colors arrive as Long ARGB values and are wrapped in Color only where drawn; cart only decides
 * how the heading is worded.
 */
internal class GiftDiscountColumn(
    private val cart: SnapshotStateList<*>,   private val cents: Long,   private val disc: GiftDiscountState,   private val totalCents: Long,   private val purple: Long,   private val blue: Long,   private val mid: Long,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // With an empty cart the heading says the card keeps its full face value; otherwise the
        // discount applies to the whole sale.
        Text(
            text = "1. DISCOUNT?  (${if (cart.isEmpty()) "the card still gets the full ${GiftCards.money(cents)}" else "on the whole sale, the cards keep their full value"})",
            color = Color.LightGray,
            fontWeight = FontWeight.Bold,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Each pair is a mode value and its label, and a chip is lit when its value equals
            // disc.mode. The NONE chip selects a blank mode, which hides everything below.
            listOf("" to "NONE", "50" to "50% OFF", "100" to "FREE", "CUSTOM" to "$ OFF").forEach { (v, l) ->
                Offers.`GiftCardsDialog$Chip`(
                    blue = blue, mid = mid, label = l, on = disc.mode == v,
                    modifier = Modifier.weight(1f), purple = purple, onClick = { disc.selectMode(v) },
                )
            }
        }
        if (disc.mode == "CUSTOM") {
            // Shows −$0 while nothing has been typed; tapping the display goes to
            // onCustomAmountClick.
            PosAmountDisplay("−$" + (disc.custom.ifBlank { "0" })) { disc.onCustomAmountClick() }
            // Decimals are allowed, and the cap is the sale total in dollars: 2500 cents gives
            // 25.0.
            PosKeypad(
                value = disc.custom,
                onDigit = { d -> disc.onCustomKey(d) },
                hasTotal = true,
                total = totalCents / 100.0,
                60,
            )
        }
        if (disc.mode.isNotBlank()) {
            // In CUSTOM mode the reason chips still show, but without this heading.
            if (disc.mode != "CUSTOM") {
                Text("2. REASON", color = Color.LightGray, fontWeight = FontWeight.Bold)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                listOf("PROMO", "COMP", "DONATION").forEach { v ->
                    Offers.`GiftCardsDialog$Chip`(
                        blue = blue, mid = mid, label = v, on = disc.reason == v,
                        modifier = Modifier.weight(1f), purple = purple, onClick = { disc.selectReason(v) },
                    )
                }
            }
            // A non-blank approver name shows as approved; otherwise the hint says approval
            // happens at CASH / CARD.
            if (disc.by.isNotBlank()) {
                Text("✓ Approved by ${disc.by}", color = Color(0xFF9CE5A4), fontWeight = FontWeight.Bold)
            } else {
                Text("A manager approves it when you tap CASH / CARD", color = Color.Gray, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** A choice chip of the gift card sale's discount: [purple] while [on] (edged [blue]), else [mid]. */
@Composable
fun Offers.`GiftCardsDialog$Chip`(blue: Long, mid: Long, label: String, on: Boolean, modifier: Modifier, purple: Long, onClick: () -> Unit) =
    GiftCards.Big(label, if (on) purple else mid, modifier.height(56.dp)
        .then(if (on) Modifier.border(2.dp, Color(blue), RoundedCornerShape(12.dp)) else Modifier), tag = 16, onClick = onClick)

/** [PosKeypad] as the discount column names its parts: [hasTotal] lets cents be typed, [total] caps the amount. */
@Composable
fun PosKeypad(value: String, onDigit: (String) -> Unit, hasTotal: Boolean, total: Double?, keyHeight: Int) =
    PosKeypad(value, onValue = onDigit, allowDecimal = hasTotal, maxValue = total, keyHeight = keyHeight)
