package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Restart lambda for the driver mode entry.
class DriverKtExternalSyntheticLambda23(
    @JvmField val db: TordetixDb,
    @JvmField val active: Boolean,
    val colorValue: Color
) {

    @Composable
    operator fun invoke() {
        // Recomposes with the stored db, active and colorValue.
        DriverModeEntry(db, active, colorValue)
    }
}
