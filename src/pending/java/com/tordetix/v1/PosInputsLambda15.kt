package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class PosInputsLambda15(
    private val text: String,
    private val timeout: Long,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(value: Any?, value1: Any?): Any? {
        val impl = value as ComposerImpl
        (value1 as Int).javaClass
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        val function = onClick
        val i = defaults
        KioskKey_8V94_ZQ(text, timeout, modifier, enabled, function, impl, updateChangedFlags, i)
        return Unit
    }
}
