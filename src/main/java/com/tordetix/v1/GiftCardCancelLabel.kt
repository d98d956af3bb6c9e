/*
 * Supplies the bold label for a cancel button, worded from whether the order is on credit and what
 * it pays.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class GiftCardCancelLabel(private val credit: Boolean, private val pay: Long) {
    /**
     * Only a non-credit order with pay above zero gets the deposit wording, so pay 0 or credit
     * shows CANCEL ORDER.
     */
    val content: @Composable RowScope.() -> Unit = { Text(if (!credit && pay > 0) "CANCEL, KEEP DEPOSIT" else "CANCEL ORDER", fontWeight = FontWeight.Bold) }
}
