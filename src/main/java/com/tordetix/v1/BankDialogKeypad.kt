/*
 * Draws a 3x4 keypad whose key presses edit the shared digits state directly, so the caller reads
 * the entered value from that state. Digit keys append, C clears and ⌫ removes the last character.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Numeric keypad: 3x4 grid of big keys editing the digits state
@Composable
fun BankDialogKeypad(small: Boolean, keyH: Dp, digits: MutableState<String>) {
  // Compact layouts use a 6dp gap instead of 8dp, both between rows and between keys in a row.
  val padGap = if (small) 6.dp else 8.dp
  Column(verticalArrangement = Arrangement.spacedBy(padGap), horizontalAlignment = Alignment.Start) {
    listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("C", "0", "⌫")).forEach { rows ->
      Row(
        modifier = Modifier.fillMaxWidth(1f),
        horizontalArrangement = Arrangement.spacedBy(padGap),
        verticalAlignment = Alignment.Top,
      ) {
        rows.forEach { ch ->
          BigNumberKey(ch, keyH) {
            // No length limit is enforced here, so digits keeps growing for as long as keys are
            // pressed.
            when {
              ch == "C" -> digits.value = ""
              // dropLast(1) on an empty string returns an empty string, so backspace with nothing
              // entered leaves the value unchanged.
              ch == "⌫" -> digits.value = digits.value.dropLast(1)
              else -> digits.value = digits.value + ch
            }
          }
        }
      }
    }
  }
}
