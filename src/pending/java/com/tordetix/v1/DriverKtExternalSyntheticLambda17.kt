package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import org.json.JSONObject

// Restart lambda for the driver cash dialog (classId 0) and tip screen.
// The changed constructor argument is not read.
class DriverKtExternalSyntheticLambda17(
    @JvmField val data: JSONObject,
    @JvmField val onClose: Function0<*>,
    @JvmField val onResult: Function1<*, *>,
    changed: Int,
    @JvmField val classId: Int
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(composer: ComposerImpl, changed: Int) {
        // classId 0 opens DriverCashDialog and any other id opens DriverTipScreen. Both pass 49,
        // and the incoming changed argument is not read.
        when (classId) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
                DriverKt.DriverCashDialog(data, onClose, onResult, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
                DriverKt.DriverTipScreen(data, onClose, onResult, composer, updateChangedFlags)
            }
        }
    }
}
