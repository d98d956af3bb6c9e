package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class LookStatusChipContent(
    val text: String,
    val listening: Boolean
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int
    ) {
        // Only text and listening are replayed. The flag word is always 0x01, whatever changed
        // holds.
        LookStatusChip(text, listening, composer, AnchoredGroupPath.updateChangedFlags(0x01))
    }
}
