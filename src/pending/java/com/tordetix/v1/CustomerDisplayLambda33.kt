package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl

// Re-runs RegisterCustomerView when its recompose scope is invalidated.
class RegisterCustomerViewRestart(private val `$db`: TordetixDb, private val `$deviceMode`: Boolean, private val `$onDeviceModeChange`: () -> Unit, private val `$content`: ComposableLambdaImpl, private val `$$changed`: Int, private val `$version`: Int, ) : Function2<ComposerImpl, Int, Unit> {
    /**
     * Both branches pass the fixed flag value 0xD89, not the captured `$$changed`. The incoming
     * changed argument is ignored too, so every restart sees the same flags.
     */
    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (`$version`) {
            0 -> {
                AppInfo.RegisterCustomerView(
                    `$db`, `$deviceMode`, `$onDeviceModeChange`, `$content`, composer, AnchoredGroupPath
                        .updateChangedFlags(0xD89)
                )
            }
            else -> {
                AppInfo.RegisterCustomerView(
                    `$db`, `$deviceMode`, `$onDeviceModeChange`, `$content`, composer, AnchoredGroupPath
                        .updateChangedFlags(0xD89)
                )
            }
        }
    }
}
