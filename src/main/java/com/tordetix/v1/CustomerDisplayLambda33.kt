/*
 * Holds the arguments of one RegisterCustomerView call, including its composable content slot, and
 * replays that call when invoked from a composable context.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Re-runs RegisterCustomerView when its recompose scope is invalidated.
class RegisterCustomerViewRestart(private val `$db`: TordetixDb, private val `$deviceMode`: Boolean, private val `$onDeviceModeChange`: () -> Unit, private val `$content`: @Composable () -> Unit, private val `$version`: Int, ) {
    /**
     * Both branches make the same call.
     */
    @Composable
    operator fun invoke() {
        when (`$version`) {
            0 -> {
                // The content lambda is passed through unchanged; this holder never invokes it
                // itself.
                AppInfo.RegisterCustomerView(
                    `$db`, `$deviceMode`, `$onDeviceModeChange`, `$content`
                )
            }
            else -> {
                AppInfo.RegisterCustomerView(
                    `$db`, `$deviceMode`, `$onDeviceModeChange`, `$content`
                )
            }
        }
    }
}
