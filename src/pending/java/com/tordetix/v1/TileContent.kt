package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class TileContent(
    val  pin: String,
    val  pinErr: String,
    val  editPin: String,
    val tagWas:  Long,
    val mCol: Modifier,
    val  onColorTag: () -> Unit,
    val  offCloudPinBack: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Same order as HomeCardContent: flags from offCloudPinBack with bit 0 set, then tagWas,
        // composer and the modifier, then the strings.
        AppInfo.Tile_uDo3WH8(
            AnchoredGroupPath.updateChangedFlags(offCloudPinBack or 1),
            tagWas,
            composer,
            mCol,
             pin,
             pinErr,
             editPin,
            onColorTag
        )
    }
}
