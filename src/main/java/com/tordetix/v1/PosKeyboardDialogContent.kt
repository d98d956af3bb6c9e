/*
 * Draws the body of a keypad dialog as a composable object: a rounded surface whose width depends
 * on the layout, holding MinimalPosKeypad. The label, value, keys and callbacks pass straight
 * through, with onDone becoming the keypad's dismiss action.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private class PosKeyboardDialogContent(
    val narrow: Boolean,
    val numeric: Boolean,
    val label: @Composable () -> Unit,
    val value: String,
    val onValueChange: (String) -> Unit,
    val keys: PosKeys,
    val onDone: () -> Unit,
    val hidden: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The width fraction is chosen in order narrow, then numeric: narrow gives 0.97 whatever
        // the keys, a numeric pad otherwise 0.5, and any other pad 0.9.
        Surface(
            modifier =
                Modifier
                    .fillMaxWidth(
                        if (narrow) 0.97f else if (numeric) 0.5f else 0.9f,
                    ),
            shape = RoundedCornerShape(14.dp),
            color = Color(0xFF20262B),
        ) {
            // hidden maps to isPasscode, so the echo shows dots instead of characters;
            // onValueChange is called for each key tapped.
            MinimalPosKeypad(
                title = label,
                text = value,
                state = onValueChange,
                keys = keys,
                onDismiss = onDone,
                isPasscode = hidden,
            )
        }
    }
}
