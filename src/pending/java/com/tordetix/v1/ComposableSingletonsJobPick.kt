/*
 * Holds two ComposableLambda objects, each created once by composableLambdaInstance around
 * HostLambda3 INSTANCE22 and INSTANCE23 with tracked = false, and exposed as static fields through
 * @JvmField.
 */
package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared composable lambda instances, each created once.
 */
abstract class ComposableSingletonsJobPick {
    @Suppress(
        "VariableNaming"
    )
    companion object  {
        @JvmField
        val lambda_1: ComposableLambda = composableLambdaInstance(
            key = 498156612, tracked = false,
            block = HostLambda3.INSTANCE22
        )


        @JvmField
        val lambda_2: ComposableLambda = composableLambdaInstance(
            key = 1364654771, tracked = false,
            block = HostLambda3.INSTANCE23
        )
    }
}
