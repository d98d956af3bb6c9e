/*
 * Draws one dialog button picked by classId: 0 and 2 submit the PIN string, and every other value
 * cancels with null.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Dialog buttons; classId picks which button is drawn. */
private class StaffPinDialog3(private val classId: Int, private val pinState: MutableState<*>, private val onPin: (String?) -> Unit) {
  @Composable
  operator fun invoke() {
    when (classId) {
      0 -> {
        // Enabled from four characters, so "123" stays disabled; pinState must hold a String here.
        Button({ onPin(pinState.value as String) }, enabled = (pinState.value as String).length >= 4) { Text("OK") }
      }
      1 -> {
        // pinState must hold a Boolean here; Cancel is disabled while it is true.
        TextButton({ onPin(null) }, enabled = !(pinState.value as Boolean)) { Text("Cancel") }
      }
      2 -> {
        Button({ onPin(pinState.value as String) }) { Text("OK") }
      }
      else -> {
        TextButton({ onPin(null) }, enabled = !(pinState.value as Boolean)) { Text("Cancel") }
      }
    }
  }
}
