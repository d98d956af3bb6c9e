/*
 * Holds one shared RowScope composable lambda that forwards its receiver to
 * ComposableSingletonsGiftJoinLambda1.INSTANCE.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$GiftJoinKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = { ComposableSingletonsGiftJoinLambda1.INSTANCE(this) }
}
