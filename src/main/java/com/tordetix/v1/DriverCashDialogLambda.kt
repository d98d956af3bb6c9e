/*
 * Renders one of two parts of a driver cash dialog, both judged by the cents received against the
 * amount due. The entry body keeps the typed text in a shared state, and both typing and the
 * quick-amount buttons write to it. The confirm button passes cents and the amount callback to
 * HostIntAction.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// classId 0 draws the confirm button (take is the amount callback), any other the cash entry body (take is the typed text).
class DriverCashDialogLambda(private val cents: Int, private val due: Int, private val take: Any, private val classId: Int) {
    @Composable
    operator fun invoke() {
        when (this.classId) {
            // Confirm stays disabled until cents reaches due. The click action is remembered on
            // take and cents, so it is rebuilt whenever the received amount changes.
            0 -> Button(onClick = remember(take, cents) { HostIntAction(cents, 5, take as (Int) -> Unit) }, enabled = cents >= due, colors = ButtonDefaults.buttonColors(containerColor = orange), content = { Text("Confirm") })
            else -> {
                // In this branch take must hold the typed-text state. A value that is not a
                // MutableState throws ClassCastException here.
                val typed = take as MutableState<String>
                Column(modifier = Modifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    Text(text = "Cash received:")
                    PosTextField(value = typed.value, onValueChange = remember { DriverStateSetter(typed, 3) }, textStyle = MaterialTheme.typography.headlineSmall, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal), singleLine = true)
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Only quick amounts above due are offered. With due 3500, the 5000 and
                        // 10000 buttons appear and 2000 is dropped.
                        listOf(2000, 5000, 10000).filter { it > due }.forEach {
                            // Branch 0 of CashAmountLambda writes whole units, so tapping 5000
                            // sets the typed text to "50".
                            OutlinedButton(remember(it) { CashAmountLambda(it, 0, take as MutableState<Any?>) }) {
                                Text(Driver.money(it), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                    // Change is cents minus due. For example, 5000 received on 3500 due shows
                    // 1500. Below due, a red hint with the minimum shows instead.
                    if (cents >= due) Text("Change: ${Driver.money(cents - due)}", fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, color = green) else Text("At least ${Driver.money(due)}", fontWeight = FontWeight.Bold, color = Color(0xFFC43B34))
                }
            }
        }
    }
}
