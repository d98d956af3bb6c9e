/*
 * Stores a chip's selected flag and click callback, and on invoke draws one of two chip
 * composables chosen by kind.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class ChipComposable(
    private val selected: Boolean,
    private val onSelected: Function0<Unit>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Only kind 0 picks RushChip.
        when (kind) {
            0 -> RushChip(
                this.selected,
                this.onSelected,
            )
            else -> AppInfo.CloudRejoinWatch(
                this.selected,
                this.onSelected,
            )
        }
    }
}
