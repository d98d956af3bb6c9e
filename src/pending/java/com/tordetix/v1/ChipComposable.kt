package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * changedFlags is a plain parameter, not a property, so it is never stored. Both branches pass
 * updateChangedFlags(1).
 */
class ChipComposable(
    private val selected: Boolean,
    private val onSelected: Function0<Unit>,
    changedFlags: Int,
    private val kind: Int,
) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, f: Int) {
        // Kind 0 renders RushChip. Any other value renders CloudRejoinWatch with the same
        // arguments.
        when (kind) {
            0 -> RushChip(
                this.selected,
                this.onSelected,
                composer,
                updateChangedFlags(1)
            )
            else -> AppInfo.CloudRejoinWatch(
                this.selected,
                this.onSelected,
                composer,
                updateChangedFlags(1)
            )
        }
    }
}
