/*
 * Holds six ComposableLambda objects, each made once by composableLambdaInstance from its own key,
 * tracked = false and a prebuilt block, and read as static fields through @JvmField.
 */
package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared composable lambda instances, each created once.
 */
abstract class ComposableSingletonsHouseStatement {
    /**
     * Keeps the naming-style warning off the underscored field names.
     */
    @Suppress(
        "VariableNaming"
    )
    companion object  {
        /**
         * The first two wrap HandheldLambda2 INSTANCE28 and INSTANCE29; the rest wrap HostLambda3
         * INSTANCE8 through INSTANCE11.
         */
        @JvmField
        val lambda_1: ComposableLambda = composableLambdaInstance(
            key = -488872775, tracked = false,
            block = HandheldLambda2.INSTANCE28
        )


        @JvmField
        val lambda_2: ComposableLambda = composableLambdaInstance(
            key = 1933260464, tracked = false,
            block = HandheldLambda2.INSTANCE29
        )


        @JvmField
        val lambda_3: ComposableLambda = composableLambdaInstance(
            key = -290034981, tracked = false,
            block = HostLambda3.INSTANCE8
        )


        @JvmField
        val lambda_4: ComposableLambda = composableLambdaInstance(
            key = -1152075340, tracked = false,
            block = HostLambda3.INSTANCE9
        )


        @JvmField
        val lambda_5: ComposableLambda = composableLambdaInstance(
            key = 1364052523, tracked = false,
            block = HostLambda3.INSTANCE10
        )


        @JvmField
        val lambda_6: ComposableLambda = composableLambdaInstance(
            key = 691714962, tracked = false,
            block = HostLambda3.INSTANCE11
        )
    }
}
