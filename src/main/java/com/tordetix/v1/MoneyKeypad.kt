package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.util.Locale

/** Money as the register shows it: "$1,234.50", a negative amount as "-$15.00". */
fun posMoney(amount: Double): String =
    (if (amount < 0.0) "-$" else "$") + String.format(Locale.US, "%,.2f", kotlin.math.abs(amount))

/** Full-screen money entry (cashier in/out counts and the like): [title] and [subtitle] over the
 *  amount typed so far, the numeric keypad, then CANCEL and ENTER. The caller owns the typed text
 *  ([value], changed through [onValue]); ENTER hands it to [onEnter]. [quick], when given, holds
 *  preset amounts shown as keys that put that amount in. */
@Composable
fun MoneyKeypad(
    title: String,
    subtitle: String,
    value: String,
    onValue: (String) -> Unit,
    quick: List<*>?,
    onCancel: () -> Unit,
    onEnter: (String) -> Unit,
) {
    val short = LocalConfiguration.current.screenHeightDp < 560
    Column(
        Modifier.fillMaxSize().padding(if (short) 8.dp else 18.dp),
        verticalArrangement = Arrangement.spacedBy(if (short) 4.dp else 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = Color.White, fontWeight = FontWeight.ExtraBold,
            style = if (short) MaterialTheme.typography.titleLarge else MaterialTheme.typography.headlineSmall)
        Text(subtitle, color = Color.LightGray)
        MoneyKeypadAmountText(value.toDoubleOrNull() ?: 0.0, short)()
        val presets = quick.orEmpty().mapNotNull { (it as? Number)?.toDouble() }
        if (presets.isNotEmpty()) Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            presets.forEach { amount ->
                OutlinedButton(onClick = { onValue(String.format(Locale.US, "%.2f", amount)) }, modifier = Modifier.weight(1f)) {
                    Text(posMoney(amount), color = Color.White)
                }
            }
        }
        PosKeypad(value, onValue, allowDecimal = true, keyHeight = if (short) 44 else 62, maxDecimals = 2)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f).height(if (short) 48.dp else 60.dp)) { Text("CANCEL") }
            Button(onClick = { onEnter(value) }, modifier = Modifier.weight(1f).height(if (short) 48.dp else 60.dp)) {
                Text("ENTER", fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
