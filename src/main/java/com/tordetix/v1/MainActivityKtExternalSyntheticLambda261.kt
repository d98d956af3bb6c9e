package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Restart callback that recomposes RestaurantLogo with the captured arguments.
class MainActivityKtExternalSyntheticLambda261(
    val size: Int, val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // RestaurantLogo takes the size first, with modifier last. Keep this order if its
        // signature changes.
        RestaurantLogo(size, modifier)
    }
}
