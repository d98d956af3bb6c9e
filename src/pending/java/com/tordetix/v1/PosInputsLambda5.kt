package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class PosInputsLambda5(
    private val label: String,
    private val onPress: (String) -> Unit,
    private val enabled: Boolean,
    private val amount: Double?,
    private val tint: Int,
    private val icon: Int?,
    private val flags: Int,
    private val changed: Int,
    private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(value: Any?, value1: Any?): Any? {
        val impl = value as ComposerImpl
        (value1 as Int).javaClass
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        val i = flags
        val i1 = defaults
        PosKeypad(label, onPress, enabled, amount, tint, icon, i, impl, updateChangedFlags, i1)
        return Unit
    }
}
