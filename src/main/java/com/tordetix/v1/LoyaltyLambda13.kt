/*
 * Button handler that opens a barcode scan. It passes lastTouch to CustomerLoyaltyStepTouch,
 * builds a fresh ScanOptions with a prompt and camera settings, and launches it through the
 * captured activity-result launcher. The scan outcome arrives as a ScanIntentResult in the
 * launcher's own callback, not in this method.
 */
package com.tordetix.v1

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableLongState
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

internal class LoyaltyLambda13(
    private val scanLauncher: ManagedActivityResultLauncher<ScanOptions, ScanIntentResult>,
    private val lastTouch: MutableLongState,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                CustomerLoyaltyStepTouch(lastTouch)
                // A new ScanOptions is built on each press, so no settings carry over between
                // scans.
                val opts = ScanOptions().apply {
                    addExtra("PROMPT_MESSAGE", "Hold your rewards card QR in front of the camera")
                    setBeepEnabled()
                    setOrientationLocked()
                    setCameraId(1)
                }
                scanLauncher.launch(opts)
                return
            }

            else -> {
                CustomerLoyaltyStepTouch(lastTouch)
                val opts = ScanOptions().apply {
                    addExtra("PROMPT_MESSAGE", "Hold your rewards card QR in front of the camera")
                    setBeepEnabled()
                    setOrientationLocked()
                    setCameraId(1)
                }
                scanLauncher.launch(opts)
                return
            }
        }
    }
}
