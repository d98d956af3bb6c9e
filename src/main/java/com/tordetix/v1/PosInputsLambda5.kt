/*
 * Holds the seven arguments of a PosKeypad and draws it when invoked, so the keypad can be passed
 * as composable content.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class PosInputsLambda5(
    private val label: String,
    private val onPress: (String) -> Unit,
    private val enabled: Boolean,
    private val amount: Double?,
    private val tint: Int,
    private val icon: Int?,
    private val flags: Int,
) {
    @Composable
    operator fun invoke() {
        PosKeypad(label, onPress, enabled, amount, tint, icon, flags)
    }
}
