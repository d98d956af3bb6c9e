package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs CustomerBrandPanel when its recompose scope is invalidated.
class CustomerBrandPanelRestart(private val `$db`: TordetixDb, private val `$onBack`: () -> Unit, private val `$modifier`: Modifier, private val `$version`: Int, ) {
    /**
     * Both version branches make the same call.
     */
    @Composable
    operator fun invoke() {
        when (`$version`) {
            0 -> {
                AppInfo.CustomerBrandPanel(
                    `$db`, `$onBack`, `$modifier`
                )
            }
            else -> {
                AppInfo.CustomerBrandPanel(
                    `$db`, `$onBack`, `$modifier`
                )
            }
        }
    }
}
