/*
 * Holds one fixed set of SignupBrand arguments so that a composition can re-run SignupBrand just
 * by invoking the object; the values never change after construction.
 */
package com.tordetix.v1

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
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
) {
    /**
     * Every restart calls SignupBrand with identical arguments.
     */
    @Composable
    operator fun invoke() {
        // The arguments go in by position, so swapping any of the three String values here would
        // compile and silently mix up the labels.
        SignupBrand(
            db, json, look, bitmap, enabled, onDismiss, modifier,
            businessName, redeemMode, amountBasedLabel,
        )
    }
}
