package com.tordetix.v1

import androidx.activity.compose.ManagedActivityResultLauncher
import com.journeyapps.barcodescanner.ScanOptions

// Launch actions over one captured activity-result launcher, picked by `$id`:
// 0 scans a rewards card, 1 picks an image, 2 picks a database file,
// any other id scans a manager card with the camera chosen in `scan_camera`.
class HostDialog2SyntheticLambda6(
    private val launcher: ManagedActivityResultLauncher<Any, *>?,
    private val `$id`: Int
): Function0<Unit> {
    override fun invoke(): Unit {
        when (`$id`) {
            // `ScanOptions` configures the ZXing embedded scanner's capture screen.
            0 -> {
                val options = ScanOptions()
                options.addExtra("Hold the guest's rewards card QR in front of the camera", "PROMPT_MESSAGE")
                options.setBeepEnabled()
                options.setOrientationLocked()
                // Ids 0 to 2 need a non-null launcher, because `!!` throws otherwise.
                launcher!!.launch(options)
            }
            1 -> {
                launcher!!.launch(arrayOf("image/*"))
            }
            2 -> {
                launcher!!.launch(
                    arrayOf(
                        "application/octet-stream",
                        "application/x-sqlite3",
                        "application/vnd.sqlite3",
                        "application/x-sqlite3",
                        "*/*"
                    )
                )
            }
            else -> {
                // Any value other than "BACK", including the "FRONT" default, selects the front
                // camera; without `Staff.appDb` the front camera is also used.
                val useBack = Staff.appDb?.setting("scan_camera", "FRONT") == "BACK"
                if (launcher != null) {
                    // A failed launch is ignored.
                    runCatching {
                        val options = ScanOptions()
                        options.addExtra("Hold the manager card QR in front of the camera", "PROMPT_MESSAGE")
                        options.setBeepEnabled()
                        options.setOrientationLocked()
                        // "BACK" maps to camera id 0, and anything else maps to 1.
                        options.setCameraId(if (useBack) 0 else 1)
                        launcher!!.launch(options)
                    }
                }
            }
        }
        return Unit
    }
}
