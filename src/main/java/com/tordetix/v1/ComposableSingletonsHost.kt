/*
 * Holds twenty-nine composable lambdas, each drawing a block object defined elsewhere, so
 * composable content can reuse one fixed instance instead of making a new lambda per call. They are
 * set once when the object is first used and are then read as static fields through @JvmField.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Shared composable lambda instances, each created once.
 */
    /**
     * Silences the naming-style warning on the underscored lambda_N names; renaming them would
     * change every reference to these fields.
     */
    @Suppress(
        "VariableNaming"
    )
    object `ComposableSingletons$HostKt` {
        @JvmField
        val lambda_1: @Composable RowScope.() -> Unit = { HostLambda1.instance9(this) }

        /**
         * Block numbers do not follow field numbers: lambda_2 takes INSTANCE20 while lambda_20
         * takes INSTANCE21, so find a field's block by its declaration, not its index.
         */
        @JvmField
        val lambda_2: @Composable RowScope.() -> Unit = { HostLambda1.instance20(this) }

        /**
         * lambda_3 through lambda_9 draw from HostLambda3, starting with its unnumbered INSTANCE
         * and then INSTANCE2 to INSTANCE7.
         */
        @JvmField
        val lambda_3: @Composable RowScope.() -> Unit = { HostLambda3.instance0(this, currentComposer, 0) }

        @JvmField
        val lambda_4: @Composable RowScope.() -> Unit = { HostLambda3.instance2(this, currentComposer, 0) }

        @JvmField
        val lambda_5: @Composable RowScope.() -> Unit = { HostLambda3.instance3(this, currentComposer, 0) }

        @JvmField
        val lambda_6: @Composable RowScope.() -> Unit = { HostLambda3.instance4(this, currentComposer, 0) }

        @JvmField
        val lambda_7: @Composable RowScope.() -> Unit = { HostLambda3.instance5(this, currentComposer, 0) }

        @JvmField
        val lambda_8: @Composable RowScope.() -> Unit = { HostLambda3.instance6(this, currentComposer, 0) }

        @JvmField
        val lambda_9: @Composable RowScope.() -> Unit = { HostLambda3.instance7(this, currentComposer, 0) }

        /**
         * From here to lambda_28 the HostLambda1 blocks rise in order, skipping INSTANCE20, which
         * lambda_2 already holds.
         */
        @JvmField
        val lambda_10: @Composable RowScope.() -> Unit = { HostLambda1.instance10(this) }

        @JvmField
        val lambda_11: @Composable RowScope.() -> Unit = { HostLambda1.instance11(this) }

        @JvmField
        val lambda_12: @Composable RowScope.() -> Unit = { HostLambda1.instance12(this) }

        @JvmField
        val lambda_13: @Composable RowScope.() -> Unit = { HostLambda1.instance13(this) }

        @JvmField
        val lambda_14: @Composable RowScope.() -> Unit = { HostLambda1.instance14(this) }

        @JvmField
        val lambda_15: @Composable RowScope.() -> Unit = { HostLambda1.instance15(this) }

        @JvmField
        val lambda_16: @Composable RowScope.() -> Unit = { HostLambda1.instance16(this) }

        @JvmField
        val lambda_17: @Composable RowScope.() -> Unit = { HostLambda1.instance17(this) }

        @JvmField
        val lambda_18: @Composable RowScope.() -> Unit = { HostLambda1.instance18(this) }

        @JvmField
        val lambda_19: @Composable RowScope.() -> Unit = { HostLambda1.instance19(this) }

        @JvmField
        val lambda_20: @Composable RowScope.() -> Unit = { HostLambda1.instance21(this) }

        @JvmField
        val lambda_21: @Composable RowScope.() -> Unit = { HostLambda1.instance22(this) }

        @JvmField
        val lambda_22: @Composable RowScope.() -> Unit = { HostLambda1.instance23(this) }

        @JvmField
        val lambda_23: @Composable RowScope.() -> Unit = { HostLambda1.instance24(this) }

        @JvmField
        val lambda_24: @Composable RowScope.() -> Unit = { HostLambda1.instance25(this) }

        @JvmField
        val lambda_25: @Composable RowScope.() -> Unit = { HostLambda1.instance26(this) }

        @JvmField
        val lambda_26: @Composable RowScope.() -> Unit = { HostLambda1.instance27(this) }

        @JvmField
        val lambda_27: @Composable RowScope.() -> Unit = { HostLambda1.instance28(this) }

        @JvmField
        val lambda_28: @Composable RowScope.() -> Unit = { HostLambda1.instance29(this) }

        /**
         * Takes HostLambda3.INSTANCE1, the one low HostLambda3 block not used above; across all
         * these holders each HostLambda3 block is wrapped by exactly one field.
         */
        @JvmField
        val lambda_29: @Composable RowScope.() -> Unit = { HostLambda3.instance1(this, currentComposer, 0) }
    }
