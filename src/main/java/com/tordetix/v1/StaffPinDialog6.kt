/*
 * Renders PIN entry: classId 0 shows a masked readout, an optional red error and a pin pad writing
 * into pinState; any other classId shows a text field.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** PIN entry content; classId picks the pin pad or the text field. */
private class StaffPinDialog6(private val error: String, private val pinState: MutableState<String>, private val classId: Int) {
  @Composable
  operator fun invoke() {
    when (classId) {
      0 -> {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
          // One dot per entered digit
          val text = "\u25cf".repeat(pinState.value.length)
          // With no digits the dot string is empty, so the prompt shows instead; three digits show
          // three dots.
          val ts = "Enter PIN".takeIf { text.isBlank() } ?: text
          Text(ts, fontSize = 30.sp, fontWeight = FontWeight.Bold)
          // isBlank also hides an error made only of spaces.
          if (!error.isBlank()) {
            Text(error, color = Color.Red, fontWeight = FontWeight.Bold)
          }
          // Each pad change replaces pinState, which recomposes the dot readout above.
          ManagerPinPad(pinState.value, { pinState.value = it }, 58)
        }
      }
      else -> {
        PosTextField(error, { pinState.value = it }, label = { Text("PIN") })
      }
    }
  }
}
