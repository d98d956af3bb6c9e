package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class OrderTypeGridContent(
    val db: TordetixDb,
    val rowAlt: Boolean,
    val hint: String,
    val onSelect: (String) -> Unit,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit
) : Function2<ComposerImpl, Int, Unit> {
    /**
     * Replays OrderTypeGrid with the captured values. The changed argument is unused, and fixed
     * flags 0x09 follow the composer.
     */
    override fun invoke(composer: ComposerImpl, changed: Int) {
        OrderTypeGrid(db, rowAlt, hint, onSelect, onPrimaryAction, onSecondaryAction, composer, AnchoredGroupPath.updateChangedFlags(0x09))
    }
}
