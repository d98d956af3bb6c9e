package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class PosInputsLambda4(
    private val text: String,
    private val enabled: Boolean,
    private val title: String,
    private val onInput: (String) -> Unit,
    private val hint: String,
    private val active: Boolean,
    private val onDone: () -> Unit,
    private val changed: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(value: Any?, value1: Any?): Any? {
        val impl = value as ComposerImpl
        (value1 as Int).javaClass
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        val s = text
        val s1 = hint
        val z = active
        val function = onDone
        KioskNumberPad(s, enabled, title, onInput, s1, z, function, impl, updateChangedFlags)
        return Unit
    }
}
