package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class TileContent(
    val  pin: String,
    val  pinErr: String,
    val  editPin: String,
    val tagWas:  Color,
    val mCol: Modifier,
    val  onColorTag: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Same form as HomeCardContent: title, subtitle, icon, colour, modifier and click, in
        // field order.
        AppInfo.Tile(
             pin,
             pinErr,
             editPin,
            tagWas,
            mCol,
            onColorTag
        )
    }
}
