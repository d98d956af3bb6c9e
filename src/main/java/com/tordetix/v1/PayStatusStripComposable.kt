package com.tordetix.v1

import androidx.compose.runtime.Composable

/** Restart lambda that re-runs PayStatusStrip with its captured arguments; every kind does the same. */
class PayStatusStripComposable(
    val text: String,
    val alert: Boolean,
    val detail: String?,
    val muted: Boolean,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        // Every kind takes the same branch, so kind never changes what is re-run.
        when (kind) {
            else -> { Offers.PayStatusStrip(text, alert, detail, muted) }
        }
    }
}
