package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2

/** Restart lambda that re-runs PayKey with its captured arguments. */
class PayKeyComposable(
    val text: String,
    val modifier: Modifier,
    val fill: Color?,
    val ink: Long,
    val size: Long,
    val selected: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {
    @Suppress("SyntheticAccessor")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Re-runs with the captured changed flags, lowest bit set, rather than anything from p2,
        // which is never read; defaults passes through unchanged.
        Offers.PayKey_UOR0U5Q(text, modifier, fill, ink, size, selected, onClick, p1 as ComposerImpl,
            AnchoredGroupPath.updateChangedFlags(changed or 0x0001), defaults)
        return Unit
    }
}
