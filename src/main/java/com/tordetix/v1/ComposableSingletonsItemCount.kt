/*
 * Holds fourteen composable lambdas built once, each around a prebuilt block, and read through
 * @JvmField as static fields. The blocks come from HostLambda3 and LoyaltyLambda7, interleaved
 * rather than grouped, so a field's number says nothing about which source it uses.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Shared composable lambda instances, each created once.
 */
    /**
     * Silences the naming-style warning on the lambda_N fields.
     */
    @Suppress(
        "VariableNaming"
    )
    object `ComposableSingletons$ItemCountKt` {
        /**
         * Starts the HostLambda3 run at INSTANCE13, the block after the one
         * ComposableSingletonsIdleWarning holds.
         */
        @JvmField
        val lambda_1: @Composable RowScope.() -> Unit = { HostLambda3.instance13(this) }

        /**
         * lambda_2 to lambda_4 and lambda_7 wrap LoyaltyLambda7 INSTANCE2 to INSTANCE5; that
         * source's INSTANCE1 sits later, in lambda_10.
         */
        @JvmField
        val lambda_2: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance2(currentComposer, 0) }

        @JvmField
        val lambda_3: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance3(currentComposer, 0) }

        @JvmField
        val lambda_4: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance4(currentComposer, 0) }

        /**
         * lambda_5, lambda_6, lambda_8 and lambda_9 take HostLambda3 INSTANCE18 to INSTANCE21,
         * while the lower INSTANCE14 to INSTANCE17 appear only at the end, in lambda_11 to
         * lambda_14.
         */
        @JvmField
        val lambda_5: @Composable RowScope.() -> Unit = { HostLambda3.instance18(this) }

        @JvmField
        val lambda_6: @Composable RowScope.() -> Unit = { HostLambda3.instance19(this) }

        @JvmField
        val lambda_7: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance5(currentComposer, 0) }

        @JvmField
        val lambda_8: @Composable RowScope.() -> Unit = { HostLambda3.instance20(this) }

        @JvmField
        val lambda_9: @Composable RowScope.() -> Unit = { HostLambda3.instance21(this) }

        @JvmField
        val lambda_10: @Composable () -> Unit = { ComposableSingletonsLoyaltyLambda7.instance1(currentComposer, 0) }

        @JvmField
        val lambda_11: @Composable RowScope.() -> Unit = { HostLambda3.instance14(this) }

        @JvmField
        val lambda_12: @Composable RowScope.() -> Unit = { HostLambda3.instance15(this) }

        @JvmField
        val lambda_13: @Composable RowScope.() -> Unit = { HostLambda3.instance16(this) }

        @JvmField
        val lambda_14: @Composable RowScope.() -> Unit = { HostLambda3.instance17(this) }
    }
