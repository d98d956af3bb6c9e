/*
 * Checks a manager PIN. On success it logs the approval on the IO dispatcher, calls close and
 * stores the driver or order-taking mode. On failure it clears the PIN and shows an error.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun driverModeSwitchApprove(
    db: TordetixDb,
    close: () -> Unit,
    toDriver: Boolean,
    pin: MutableState<String>,
    busy: MutableState<Boolean>,
    err: MutableState<String>
) {
    val auth = Staff.approve(db, pin.value)
    busy.value = false
    if (auth.ok) {
        val who = auth.employee?.name ?: "Manager PIN"
        withContext(Dispatchers.IO) {
            db.auditLocal(
                "DEVICE_MODE",
                "",
                (if (toDriver) "DRIVER" else "TAKE ORDERS") + " approved by " + who
            )
        }
        close()
        db.setSetting("device_driver", toDriver.toString())
        // Driver.on takes the value read back from settings rather than toDriver, so it matches
        // what was stored.
        val verified = db.setting("device_driver", "false") == "true"
        Driver.on = verified
    } else {
        pin.value = ""
        err.value = auth.error.ifBlank { "Invalid manager PIN" }
    }
}
