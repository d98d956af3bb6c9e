/*
 * Holds fourteen ComposableLambda objects built once by composableLambdaInstance, each from a
 * distinct key, tracked = false and a prebuilt block, and read through @JvmField as static fields
 * of the class. The blocks come from HostLambda3 and LoyaltyLambda7, interleaved rather than
 * grouped, so a field's number says nothing about which source it uses.
 */
package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared composable lambda instances, each created once.
 */
abstract class ComposableSingletonsItemCount {
    /**
     * Silences the naming-style warning on the lambda_N fields.
     */
    @Suppress(
        "VariableNaming"
    )
    companion object  {
        /**
         * Starts the HostLambda3 run at INSTANCE13, the block after the one
         * ComposableSingletonsIdleWarning holds.
         */
        @JvmField
        val lambda_1: ComposableLambda = composableLambdaInstance(
            key = -1169200648, tracked = false,
            block = HostLambda3.INSTANCE13
        )


        /**
         * lambda_2 to lambda_4 and lambda_7 wrap LoyaltyLambda7 INSTANCE2 to INSTANCE5; that
         * source's INSTANCE1 sits later, in lambda_10.
         */
        @JvmField
        val lambda_2: ComposableLambda = composableLambdaInstance(
            key = 246961672, tracked = false,
            block = LoyaltyLambda7.INSTANCE2
        )


        @JvmField
        val lambda_3: ComposableLambda = composableLambdaInstance(
            key = 1927644172, tracked = false,
            block = LoyaltyLambda7.INSTANCE3
        )


        @JvmField
        val lambda_4: ComposableLambda = composableLambdaInstance(
            key = -873410675, tracked = false,
            block = LoyaltyLambda7.INSTANCE4
        )


        /**
         * lambda_5, lambda_6, lambda_8 and lambda_9 take HostLambda3 INSTANCE18 to INSTANCE21,
         * while the lower INSTANCE14 to INSTANCE17 appear only at the end, in lambda_11 to
         * lambda_14.
         */
        @JvmField
        val lambda_5: ComposableLambda = composableLambdaInstance(
            key = 836730582, tracked = false,
            block = HostLambda3.INSTANCE18
        )


        @JvmField
        val lambda_6: ComposableLambda = composableLambdaInstance(
            key = 1222592984, tracked = false,
            block = HostLambda3.INSTANCE19
        )


        @JvmField
        val lambda_7: ComposableLambda = composableLambdaInstance(
            key = 576292459, tracked = false,
            block = LoyaltyLambda7.INSTANCE5
        )


        @JvmField
        val lambda_8: ComposableLambda = composableLambdaInstance(
            key = 262916531, tracked = false,
            block = HostLambda3.INSTANCE20
        )


        @JvmField
        val lambda_9: ComposableLambda = composableLambdaInstance(
            key = -660250895, tracked = false,
            block = HostLambda3.INSTANCE21
        )


        @JvmField
        val lambda_10: ComposableLambda = composableLambdaInstance(
            key = 16536801, tracked = false,
            block = LoyaltyLambda7.INSTANCE1
        )


        @JvmField
        val lambda_11: ComposableLambda = composableLambdaInstance(
            key = -1688854754, tracked = false,
            block = HostLambda3.INSTANCE14
        )


        @JvmField
        val lambda_12: ComposableLambda = composableLambdaInstance(
            key = -45637547, tracked = false,
            block = HostLambda3.INSTANCE15
        )


        @JvmField
        val lambda_13: ComposableLambda = composableLambdaInstance(
            key = 1729052812, tracked = false,
            block = HostLambda3.INSTANCE16
        )


        @JvmField
        val lambda_14: ComposableLambda = composableLambdaInstance(
            key = -1111888580, tracked = false,
            block = HostLambda3.INSTANCE17
        )
    }
}
