package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Its body lives in the HostKt HostNotes holder, not in any ComposableSingletons object.
 */
internal object `ComposableSingletons$SuggestKt` {
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(238985007, false, `HostKt$HostNotes$3`.INSTANCE)
}
