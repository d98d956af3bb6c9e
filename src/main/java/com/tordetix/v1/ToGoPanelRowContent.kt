/*
 * Renders one of two pieces of row content from a captured string and colour. The constructor that
 * is called picks the id. Id 0 draws the string as a small padded extra-bold label in that colour.
 * Id 1 uses the colour as the background of a rounded, shadowed surface holding tile content.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ToGoPanelRowContent private constructor(private val `$callbackId`: Int, private val `$st`: String, private val `$fg`: Color) {
    /**
     * Both public constructors take the same two values and differ only in parameter order: (st,
     * fg) selects id 0.
     */
    constructor(st: String, fg: Color) : this(0, st, fg)

    /**
     * (fg, st) selects id 1.
     */
    constructor(fg: Color, st: String) : this(1, st, fg)

    @Composable
    operator fun invoke(): Unit = when (`$callbackId`) {
        0 -> {
            Text(`$st`, modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp), color = `$fg`, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
        }
        else -> {
            // Width is capped at 760dp. Here fg colours the surface, not the text.
            Surface(modifier = Modifier.widthIn(max = 760.dp), shape = RoundedCornerShape(20.dp), color = `$fg`, shadowElevation = 8.dp) {
                // The tile content is called with id 2.
                TablesFloorTileContent(`$st`, 2)()
            }
        }
    }
}
