/*
 * Shows a money amount in white, extra-bold text, using a smaller style and smaller padding when
 * short is true.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class MoneyKeypadAmountText(private val amount: Double, private val short: Boolean) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The dollar sign is literal and the amount is rounded to two decimals, so 12.5 becomes $12.50
    // under the default locale.
    val value = "$%.2f".format(amount)
    Text(value, Modifier.padding(if (short) 6.dp else 12.dp), Color.White, style = if (short) MaterialTheme.typography.headlineMedium else MaterialTheme.typography.displayMedium, fontWeight = FontWeight.ExtraBold)
  }
}
