/*
 * Gives the register's large touch buttons one look: a Material3 Button in the caller's container
 * color, with white content and the label drawn from the text slot.
 */
package com.tordetix.v1

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A large touch button in [containerColor] with white [text]. */
@Composable
fun PosTouchButton(text: @Composable () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier, containerColor: Color) {
    // A white contentColor reaches the label through the button's content color, unless the label
    // sets a color of its own; the disabled colors stay at ButtonDefaults' values.
    Button(onClick, modifier, colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = Color.White)) { text() }
}
