package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class AppUpdateSyntheticLambda3(
    @JvmField val `f$0`: TordetixDb,
    @JvmField val `f$1`: Long,
    @JvmField val `f$2`: Int,
    @JvmField val `f$3`: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        AppInfo.CloudUpdateButton_iJQMabo(`f$0`, `f$1`, composer, updateChangedFlags(`f$2` or 1), `f$3`)
    }
}
