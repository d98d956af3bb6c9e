/*
 * Holds six composable lambdas, each made once around a prebuilt block, and read as static fields
 * through @JvmField.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Shared composable lambda instances, each created once.
 */
    /**
     * Keeps the naming-style warning off the underscored field names.
     */
    @Suppress(
        "VariableNaming"
    )
    object `ComposableSingletons$HouseStatementKt` {
        /**
         * The first two wrap HandheldLambda2 INSTANCE28 and INSTANCE29; the rest wrap HostLambda3
         * INSTANCE8 through INSTANCE11.
         */
        @JvmField
        val lambda_1: @Composable () -> Unit = { HandheldLambda2.instance28(currentComposer, 0) }

        @JvmField
        val lambda_2: @Composable () -> Unit = { HandheldLambda2.instance29(currentComposer, 0) }

        @JvmField
        val lambda_3: @Composable RowScope.() -> Unit = { HostLambda3.instance8(this, currentComposer, 0) }

        @JvmField
        val lambda_4: @Composable RowScope.() -> Unit = { HostLambda3.instance9(this, currentComposer, 0) }

        @JvmField
        val lambda_5: @Composable RowScope.() -> Unit = { HostLambda3.instance10(this, currentComposer, 0) }

        @JvmField
        val lambda_6: @Composable RowScope.() -> Unit = { HostLambda3.instance11(this, currentComposer, 0) }
    }
