/*
 * Wraps a single FloorTile call in an object whose invoke repeats it.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Keeps every FloorTile argument so the call can be repeated unchanged.
 */
class FloorTileComposable(
    private val title: String,
    private val subtitle: String,
    private val caption: String,
    private val background: Color?,
    private val colorValue: Long,
    private val borderColor: Color?,
    private val onClick: Function0<Unit>,
) {
    @Composable
    operator fun invoke() {
        // Arguments go through in declaration order, and null colors are handed to FloorTile as
        // they are.
        FloorTile(
            this.title,
            this.subtitle,
            this.caption,
            this.background,
            this.colorValue,
            this.borderColor,
            this.onClick,
        )
    }
}
