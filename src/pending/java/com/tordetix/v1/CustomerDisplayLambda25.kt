package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

// Re-runs CustomerBrandPanel when its recompose scope is invalidated.
class CustomerBrandPanelRestart(private val `$db`: TordetixDb, private val `$onBack`: () -> Unit, private val `$modifier`: Modifier, private val `$$changed`: Int, private val `$version`: Int, ) : Function2<ComposerImpl, Int, Unit> {
    /**
     * Both version branches make the same call, reusing the captured flags with bit 0 set. The
     * changed argument passed in is not used.
     */
    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (`$version`) {
            0 -> {
                AppInfo.CustomerBrandPanel(
                    `$db`, `$onBack`, `$modifier`, composer, AnchoredGroupPath.updateChangedFlags(`$$changed` or 1)
                )
            }
            else -> {
                AppInfo.CustomerBrandPanel(
                    `$db`, `$onBack`, `$modifier`, composer, AnchoredGroupPath.updateChangedFlags(`$$changed` or 1)
                )
            }
        }
    }
}
