/*
 * Builds barcode-scanner options and launches a scan through the given activity-result launcher
 * each time it is invoked. Id 0 prompts for a gift card QR or barcode, and any other id prompts
 * for a rewards card QR.
 */
package com.tordetix.v1

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.journeyapps.barcodescanner.ScanOptions

public final /* synthetic */ class GiftCardsKtExternalSyntheticLambda16(
    private val launcher: ManagedActivityResultLauncher<ScanOptions, *>,
    private val frontCamera: MutableState<Boolean>,
    private val /* synthetic */ classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                val options = ScanOptions()
                options.addExtra("PROMPT_MESSAGE", "Hold the gift card QR / barcode in front of the camera")
                options.setBeepEnabled(true)
                options.setOrientationLocked(false)
                // The shared frontCamera state is read on every invocation, so a toggle between
                // launches takes effect on the next scan: true selects camera id 1 and false
                // selects id 0.
                options.setCameraId(if (frontCamera.value) 1 else 0)
                launcher.launch(options)
            }
            else -> {
                val options = ScanOptions()
                options.addExtra("PROMPT_MESSAGE", "Hold the rewards card QR in front of the camera")
                options.setBeepEnabled(true)
                options.setOrientationLocked(false)
                options.setCameraId(if (frontCamera.value) 1 else 0)
                launcher.launch(options)
            }
        }
    }
}
