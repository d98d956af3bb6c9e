package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

internal class TypedGiftLambda6 private constructor(private val classId: Int, private val text: String, private val callback: (String) -> Unit, private val changed: Int) : (Any?, Any?) -> Any? {
    constructor(changed: Int, text: String, callback: (String) -> Unit) : this(0, text, callback, changed)
    /**
     * dummy is ignored and never stored.
     */
    constructor(text: String, callback: (String) -> Unit, changed: Int, @Suppress("UNUSED_PARAMETER") dummy: Int) : this(1, text, callback, changed)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        return when (classId) {
            // Branch 1 passes changed as a plain argument and a fixed 433 as its flags.
            0 -> Qr.TypedGiftAsk(text, callback, composer, AnchoredGroupPath.updateChangedFlags(changed or 0b0001))
            else -> PosTextKeyboard(text, callback, changed, composer, AnchoredGroupPath.updateChangedFlags(433))
        }
    }
}
