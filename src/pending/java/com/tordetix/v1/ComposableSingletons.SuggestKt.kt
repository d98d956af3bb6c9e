package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Its body lives in the HostKt HostNotes holder, not in any ComposableSingletons object.
 */
internal object `ComposableSingletons$SuggestKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(238985007, `HostKt$HostNotes$3`.INSTANCE, false)
}
