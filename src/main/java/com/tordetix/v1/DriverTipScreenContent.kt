/*
 * Shows a tip-selection screen for an order: the order number and amount due, preset percentage
 * tip buttons, an optional custom amount, and a no-tip choice. Every choice reports a tip through
 * next, in the same integer unit as dueAmount. Back calls the back callback instead. The caller
 * owns the two MutableState values, so the custom-entry mode and the typed text outlive
 * recomposition. The caller can also read or reset them.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/**
 * dueAmount and every tip sent to next are integer cents. Percentages are whole numbers, such as
 * 15 for 15%.
 */
@Composable
internal fun DriverTipScreenContent(
    order: JSONObject,
    dueAmount: Int,
    percentages: List<Int>,
    next: (Int) -> Unit,
    back: () -> Unit,
    typingDelegate: MutableState<Boolean>,
    otherDelegate: MutableState<String>
) {
    Surface(modifier = Modifier.fillMaxSize(), color = navy) {
        // Scrolling lets the stack of tip rows, the custom field and the buttons fit on short
        // screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // optString gives an empty string for a missing key, so the header then reads just
            // "ORDER #".
            Text("ORDER #" + order.optString("order_no"), color = Color.White, fontWeight = FontWeight.Bold)
            Text(
                Driver.money(dueAmount),
                color = Color(0xFF8FE39D),
                fontSize = 40.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Text(
                "ADD A TIP FOR YOUR DRIVER?",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center
            )
            // Preset percentages, two per row; each tip is rounded to the nearest cent
            percentages.chunked(2).forEach { rowPercentages ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Each tip adds 50 before the integer division, so halves round up. For
                    // example, dueAmount 1234 at 15% gives (18510 + 50) / 100 = 185 cents.
                    rowPercentages.forEach { pct ->
                        val tip = (dueAmount * pct + 50) / 100
                        // The button sends the tip value computed for its own percentage, which is
                        // also shown on its label.
                        Button(
                            onClick = { next(tip) },
                            modifier = Modifier.weight(1f).height(84.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = green),
                            contentPadding = PaddingValues(2.dp)
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text("$pct%", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                                Text(Driver.money(tip))
                            }
                        }
                    }
                }
            }
            // This screen only ever sets typingDelegate to true, so after a tap the custom-amount
            // field stays in place of the OTHER AMOUNT button.
            if (typingDelegate.value) {
                // Whatever the user types is stored unfiltered in otherDelegate. The parse below
                // decides whether it is usable.
                PosTextField(
                    value = otherDelegate.value,
                    onValueChange = { otherDelegate.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Tip amount") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White
                    )
                )
                // Typed dollar amount converted to cents
                val cents = ((otherDelegate.value.toDoubleOrNull() ?: 0.0) * 100 + 0.5).toInt()
                // Text that is empty or not a number parses as 0.0 and becomes 0 cents. For
                // example, "2.345" becomes 234.5 + 0.5, truncated to 235. The enabled check allows
                // a custom tip only from 1 cent up to the full amount due.
                Button(
                    onClick = { next(cents) },
                    modifier = Modifier.fillMaxWidth().height(60.dp),
                    enabled = cents in 1..dueAmount,
                    colors = ButtonDefaults.buttonColors(containerColor = green)
                ) {
                    // The label shows the rounded cent value that the click will send.
                    Text("ADD TIP " + Driver.money(cents))
                }
            } else {
                OutlinedButton(
                    onClick = { typingDelegate.value = true },
                    modifier = Modifier.fillMaxWidth().height(56.dp)
                ) {
                    Text("OTHER AMOUNT")
                }
            }
            // Zero is the value that means no tip.
            Button(
                onClick = { next(0) },
                modifier = Modifier.fillMaxWidth().height(60.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF5D6B7B))
            ) {
                Text("NO TIP")
            }
            TextButton(onClick = back) {
                Text("Back")
            }
        }
    }
}
