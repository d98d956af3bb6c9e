package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2

/** Restart lambda that re-runs PayStatusStrip with its captured arguments; every kind does the same. */
class PayStatusStripComposable(
    val text: String,
    val alert: Boolean,
    val detail: String?,
    val muted: Boolean,
    val changed: Int,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    @Suppress("SyntheticAccessor")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every kind takes the same branch, so kind never changes what is re-run; the flags come
        // from the captured changed value, not from p2.
        when (kind) {
            else -> { Offers.PayStatusStrip(text, alert, detail, muted, p1 as ComposerImpl,
                AnchoredGroupPath.updateChangedFlags(changed or 0x0001)) }
        }
        return Unit
    }
}
