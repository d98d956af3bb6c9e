/*
 * Builds the extra-bold pay button label from the amount and whether it is drawn from store credit
 * or a gift card.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class GiftCardPayLabel(private val pay: Long, private val credit: Boolean) {
    /**
     * The source wording depends on credit alone: true says STORE CREDIT, false says GIFT CARD.
     */
    val content: @Composable RowScope.() -> Unit = { Text("PAY ${GiftCards.money(pay)} FROM ${if (credit) "STORE CREDIT" else "GIFT CARD"}", fontWeight = FontWeight.ExtraBold) }
}
