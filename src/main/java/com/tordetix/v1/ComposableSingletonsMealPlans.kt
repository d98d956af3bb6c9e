package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$MealPlansKt` {
    // Composable lambda singletons for the meal plans screen; bodies live in the shared lambda class.
    @JvmField val lambda_1: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_13(this) }

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_14(this) }

    /**
     * Each meal plans singleton points at a different instance of the same shared class.
     */
    @JvmField val lambda_3: @Composable RowScope.() -> Unit = { ComposableSingletonsOfflineKtLambda1_1.INSTANCE_15(this) }
}
