package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Re-runs CustomerDisplayDevice when its recompose scope is invalidated.
class CustomerDisplayDeviceRestart(private val `$db`: TordetixDb, private val `$station`: String, private val `$deviceMode`: Boolean, private val `$$changed`: Int, private val `$countdown`: Int, private val `$version`: Int, ) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (`$version`) {
            0 -> {
                AppInfo.CustomerDisplayDevice(
                    `$db`, `$station`, `$deviceMode`, composer, AnchoredGroupPath
                        .updateChangedFlags(`$$changed` or 1), `$countdown`
                )
            }
            else -> {
                AppInfo.CustomerDisplayDevice(
                    `$db`, `$station`, `$deviceMode`, composer, AnchoredGroupPath
                        .updateChangedFlags(`$$changed` or 1), `$countdown`
                )
            }
        }
    }
}
