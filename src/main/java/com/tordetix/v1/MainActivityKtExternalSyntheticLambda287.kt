package com.tordetix.v1

import androidx.compose.ui.text.input.KeyboardType

import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Restart callback that recomposes PosOutlinedTextField with the captured arguments.
class MainActivityKtExternalSyntheticLambda287(
    val value: String, val onValueChange: (String) -> Unit, val label: @Composable () -> Unit, val modifier: Modifier, val singleLine: Boolean, val keyboardType: KeyboardType, val colors: TextFieldColors, val enabled: Boolean, val readOnly: Boolean, val isError: Boolean, val autoFocus: Boolean, val selectOnFocus: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The captured values already hold whatever defaults PosOutlinedTextField resolved, so
        // every argument is passed as is.
        PosOutlinedTextField(value, onValueChange, label, modifier, singleLine, keyboardType, colors, enabled, readOnly, isError, autoFocus, selectOnFocus)
    }
}
