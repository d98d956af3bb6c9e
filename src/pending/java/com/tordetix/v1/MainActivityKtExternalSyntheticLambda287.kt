package com.tordetix.v1

import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Restart callback that recomposes PosOutlinedTextField with the captured arguments.
class MainActivityKtExternalSyntheticLambda287(
    val value: String, val onValueChange: (String) -> Unit, val label: kotlin.jvm.functions.Function2<Composer, Int, Unit>, val modifier: Modifier, val singleLine: Boolean, val keyboardType: Int, val colors: TextFieldColors, val enabled: Boolean, val readOnly: Boolean, val isError: Boolean, val autoFocus: Boolean, val selectOnFocus: Boolean, val changed: Int, val defaults: Int,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // changed gets its force bit. defaults is passed through untouched because it marks which
        // optional parameters fall back to their defaults.
        PosOutlinedTextField(value, onValueChange, label, modifier, singleLine, keyboardType, colors, enabled, readOnly, isError, autoFocus, selectOnFocus, p1, AnchoredGroupPath.updateChangedFlags(changed.or(1)), defaults)
    }
}
