package com.tordetix.v1

import androidx.compose.runtime.Composable
import org.json.JSONObject

// Restart lambda for the driver cash dialog (classId 0) and tip screen.
class DriverKtExternalSyntheticLambda17(
    @JvmField val data: JSONObject,
    @JvmField val onClose: () -> Unit,
    @JvmField val onResult: (Int) -> Unit,
    @JvmField val classId: Int
) {

    @Composable
    operator fun invoke() {
        // classId 0 opens DriverCashDialog and any other id opens DriverTipScreen.
        when (classId) {
            0 -> DriverCashDialog(data, onClose, onResult)
            else -> DriverTipScreen(data, onClose, onResult)
        }
    }
}
