package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Restart callback that recomposes RestaurantLogo with the captured arguments.
class MainActivityKtExternalSyntheticLambda261(
    val size: Int, val changed: Int, val modifier: Modifier,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // RestaurantLogo takes the changed mask before the composer, with modifier last. Keep this
        // order if its signature changes.
        RestaurantLogo(size, AnchoredGroupPath.updateChangedFlags(changed.or(1)), p1, modifier)
    }
}
