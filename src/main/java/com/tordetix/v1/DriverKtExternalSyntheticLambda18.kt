package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// Restart lambda for the driver QR dialog (classId 0) and the station ready card.
class DriverKtExternalSyntheticLambda18(
    @JvmField val db: TordetixDb,
    @JvmField val data: JSONObject,
    @JvmField val onClose: () -> Unit,
    @JvmField val classId: Int
) {

    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> DriverQrDialog(db, data, onClose)
            else -> AppInfo.StationReadyCard(db, data, onClose)
        }
    }
}
