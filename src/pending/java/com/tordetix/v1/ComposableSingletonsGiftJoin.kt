package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Single entry; its INSTANCE is named by no GiftCards entry.
 */
abstract class `ComposableSingletons$GiftJoinKt` {
    companion object {
        @JvmField
        val lambda_1: ComposableLambdaImpl =
            ComposableLambdaImpl(-1465247549, ComposableSingletonsGiftJoinLambda1.INSTANCE, false)
    }
}
