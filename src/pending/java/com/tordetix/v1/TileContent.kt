package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TileContent(
    val  pin: String,
    val  pinErr: String,
    val  editPin: String,
    val tagWas:  Long,
    val mCol: Modifier,
    val  onColorTag: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Same order as HomeCardContent: tagWas and the modifier, then the strings.
        AppInfo.Tile(
            tagWas,
            mCol,
             pin,
             pinErr,
             editPin,
            onColorTag
        )
    }
}
