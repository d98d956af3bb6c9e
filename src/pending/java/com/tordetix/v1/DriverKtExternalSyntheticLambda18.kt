package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import org.json.JSONObject

// Restart lambda for the driver QR dialog (classId 0) and the station ready card.
// The changed constructor argument is not read.
class DriverKtExternalSyntheticLambda18(
    @JvmField val db: TordetixDb,
    @JvmField val data: JSONObject,
    @JvmField val onClose: Function0<*>,
    changed: Int,
    @JvmField val classId: Int
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(composer: ComposerImpl, changed: Int) {
        // The QR dialog passes 1 and StationReadyCard passes 9. The incoming changed argument is
        // not read.
        when (classId) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                DriverKt.DriverQrDialog(db, data, onClose, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(9)
                AppInfo.StationReadyCard(db, data, onClose, composer, updateChangedFlags)
            }
        }
    }
}
