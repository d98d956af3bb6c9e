/*
 * Holds the db, station and device-mode arguments for AppInfo.CustomerDisplayDevice and replays
 * that call whenever the composable invoke runs.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Re-runs CustomerDisplayDevice when its recompose scope is invalidated.
class CustomerDisplayDeviceRestart(private val `$db`: TordetixDb, private val `$station`: String, private val `$deviceMode`: Boolean, private val `$version`: Int, ) {
    @Composable
    operator fun invoke() {
        // Both branches make the same call, so version never changes what is shown.
        when (`$version`) {
            0 -> {
                AppInfo.CustomerDisplayDevice(
                    `$db`, `$station`, `$deviceMode`
                )
            }
            else -> {
                AppInfo.CustomerDisplayDevice(
                    `$db`, `$station`, `$deviceMode`
                )
            }
        }
    }
}
