/*
 * Renders one of several small dialog pieces, chosen by classId, and reports each button press
 * through the fire callback as an integer code. Case 0 shows an explanation line and two
 * full-width buttons that send 2 and 3. Every other classId, including values not listed, shows a
 * single Cancel button that sends 0.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class FireCourseDialog3(
    private val classId: Int,
    private val fire: (Int) -> Unit,
) {
    // classId picks which of the merged dialog contents this instance shows
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // The 8 dp spacing separates the message from both buttons. Each button fills the
                // column width at 54 dp tall, so the two make equal targets.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(text = "The kitchen starts it now and sees when it was fired.")
                    // This hands 2 to fire. The caller decides what that code means; this class
                    // only forwards it.
                    Button(
                        onClick = { fire(2) },
                        modifier = Modifier.fillMaxWidth().height(54.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE33D32)),
                    ) {
                        Text("FIRE NOW")
                    }
                    // Apart from its label and color, this button differs from the one above only
                    // in sending 3 instead of 2.
                    Button(
                        onClick = { fire(3) },
                        modifier = Modifier.fillMaxWidth().height(54.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF2D55)),
                    ) {
                        Text("FIRE ALL")
                    }
                }
            }

            // Cases 1 and 2 and the else branch render the same, so any classId other than 0
            // yields a Cancel that passes 0 to fire.
            1 -> {
                TextButton(onClick = { fire(0) }) {
                    Text("Cancel")
                }
            }

            2 -> {
                TextButton(onClick = { fire(0) }) {
                    Text("Cancel")
                }
            }

            else -> {
                TextButton(onClick = { fire(0) }) {
                    Text("Cancel")
                }
            }
        }
    }
}
