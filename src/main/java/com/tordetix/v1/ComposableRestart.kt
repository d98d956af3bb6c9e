/*
 * Holds a callback and a kind number so one object can show one of four composables, each given
 * that callback.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Recompose callback: calls the composable again with the same callback.
class ComposableRestart(@JvmField val callback: () -> Unit, @JvmField val kind: Int) {

    @Composable
    operator fun invoke() {
        // Kinds 0, 1 and 2 each pick one composable; any other value falls through to
        // PosCloseButton.
        when (kind) {
            0 -> {
                Qr.TrainingEndDialog(this.callback)
            }
            1 -> {
                HandheldConnect(this.callback)
            }
            2 -> {
                HandheldNoPouch(this.callback)
            }
            else -> {
                PosCloseButton(this.callback)
            }
        }
    }
}
