/*
 * Builds labels for two handheld buttons, each showing the total as adjusted by
 * CardFees.displayTotal for the tax exemption.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ActionButtonLabel(state: HandheldState, db: TordetixDb, total: Double) {
    // Outside CART the label counts ticket lines; 3 lines and an adjusted 12.5 read ORDER (3) •
    // $12.50.
    val label =
        if (state.step == "CART") "+ ADD ITEMS"
        else "ORDER (${state.ticket.size}) • ${"$%.2f".format(CardFees.displayTotal(db, total, state.taxExempt))}"
    Text(label, fontWeight = FontWeight.Bold, maxLines = 1)
}

/** PAY button label: the card-adjusted total, with the exemption read from [taxExempt]. */
@Composable
fun RowScope.PayButtonLabel(db: TordetixDb, total: Double, taxExempt: MutableState<Boolean>) {
    // Reading taxExempt.value here makes the label recompose when the exemption changes.
    BiText("PAY  ${"$%.2f".format(CardFees.displayTotal(db, total, taxExempt.value))}",
        fontWeight = FontWeight.ExtraBold, max = 18.sp)
}
