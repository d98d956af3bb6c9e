package com.tordetix.v1

import androidx.compose.runtime.Composable

internal class TypedGiftLambda6 private constructor(private val classId: Int, private val text: String, private val callback: (String) -> Unit, private val changed: Int) {
    constructor(changed: Int, text: String, callback: (String) -> Unit) : this(0, text, callback, changed)
    /**
     * dummy is ignored and never stored.
     */
    constructor(text: String, callback: (String) -> Unit, changed: Int, @Suppress("UNUSED_PARAMETER") dummy: Int) : this(1, text, callback, changed)
    @Composable
    operator fun invoke() {
        when (classId) {
            // Branch 1 passes changed as a plain argument.
            0 -> Qr.TypedGiftAsk(text, callback)
            else -> PosTextKeyboard(text, callback, changed)
        }
    }
}
