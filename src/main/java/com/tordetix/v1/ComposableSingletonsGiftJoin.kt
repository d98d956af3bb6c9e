package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Single entry; its INSTANCE is named by no GiftCards entry.
 */
abstract class `ComposableSingletons$GiftJoinKt` {
    companion object {
        @JvmField
        val lambda_1: ComposableLambda =
            composableLambdaInstance(-1465247549, false, ComposableSingletonsGiftJoinLambda1.INSTANCE)
    }
}
