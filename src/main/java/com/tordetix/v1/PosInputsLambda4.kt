/*
 * Holds the seven arguments of a KioskNumberPad and draws it when invoked, letting the pad be
 * handed around as composable content.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class PosInputsLambda4(
    private val text: String,
    private val enabled: Boolean,
    private val title: String,
    private val onInput: (String) -> Unit,
    private val hint: String,
    private val active: Boolean,
    private val onDone: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        KioskNumberPad(text, enabled, title, onInput, hint, active, onDone)
    }
}
