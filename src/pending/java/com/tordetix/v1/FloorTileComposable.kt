package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

/**
 * Keeps every FloorTile argument so the call can be repeated unchanged. fontSize is passed last,
 * after composer and the flags.
 */
class FloorTileComposable(
    private val title: String,
    private val subtitle: String,
    private val caption: String,
    private val background: Color?,
    private val colorValue: Long,
    private val borderColor: Color?,
    private val onClick: Function0<Unit>,
    private val changedFlags: Int,
    private val fontSize: Int
) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, f: Int) {
        // The invoke parameter f is unused. The stored changedFlags, with bit 1 set, is passed
        // instead.
        FloorTile(
            this.title,
            this.subtitle,
            this.caption,
            this.background,
            this.colorValue,
            this.borderColor,
            this.onClick,
            composer,
            updateChangedFlags(this.changedFlags or 1),
            this.fontSize
        )
    }
}
