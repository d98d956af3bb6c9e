package com.tordetix.v1

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import org.json.JSONObject

private class RewardsSignupBrandRecompose(
    private val db: TordetixDb,
    private val json: JSONObject,
    private val look: SignupLook,
    private val bitmap: Bitmap?,
    private val enabled: Boolean,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val businessName: String,
    private val redeemMode: String,
    private val amountBasedLabel: String,
    private val changed: Int,
    private val defaults: Int,
) {
    /**
     * force is unused. The captured changed mask gets its low bit set and goes through
     * updateChangedFlags, and defaults passes unchanged, so every restart calls SignupBrand with
     * identical arguments.
     */
    operator fun invoke(composer: Composer, force: Int) {
        SignupBrand(
            db, json, look, bitmap, enabled, onDismiss, modifier,
            businessName, redeemMode, amountBasedLabel,
            composer, updateChangedFlags(changed or 0x1), defaults,
        )
    }
}
