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
    val  onColorTag: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Fields go to Tile in declaration order, as HomeCardContent passes them to HomeCard.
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
