/*
 * Composable callable that draws AppInfo.CloudUpdateButton with the stored database and color.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class AppUpdateSyntheticLambda3(
    @JvmField val `f$0`: TordetixDb,
    val `f$1`: Color,
) {

    @Composable
    operator fun invoke() {
        AppInfo.CloudUpdateButton(`f$0`, `f$1`)
    }
}
