/*
 * Holds twenty-nine ComposableLambda objects, each built by composableLambdaInstance from a
 * numeric key, tracked = false and a block object defined elsewhere, so composable content can
 * reuse one fixed instance instead of making a new lambda per call. The companion's properties are
 * set once when the class is initialized and are then read as static fields through @JvmField. The
 * abstract class has no members of its own and only acts as the holder, so the sole ordering need
 * is that first initialization.
 */
package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared composable lambda instances, each created once.
 */
abstract class ComposableSingletonsHost {
    /**
     * Silences the naming-style warning on the underscored lambda_N names; renaming them would
     * change every reference to these fields.
     */
    @Suppress(
        "VariableNaming"
    )
    /**
     * Each key below differs from the others in this object, and the runtime uses the key to
     * identify the lambda's group, so an altered key is treated as a different lambda rather than
     * the same one.
     */
    companion object  {
        @JvmField
        val lambda_1: ComposableLambda = composableLambdaInstance(
            key = 1030604033, tracked = false,
            block = HostLambda1.INSTANCE
        )


        /**
         * Block numbers do not follow field numbers: lambda_2 takes INSTANCE20 while lambda_20
         * takes INSTANCE21, so find a field's block by its declaration, not its index.
         */
        @JvmField
        val lambda_2: ComposableLambda = composableLambdaInstance(
            key = 1858682616, tracked = false,
            block = HostLambda1.INSTANCE20
        )


        /**
         * lambda_3 through lambda_9 draw from HostLambda3, starting with its unnumbered INSTANCE
         * and then INSTANCE2 to INSTANCE7.
         */
        @JvmField
        val lambda_3: ComposableLambda = composableLambdaInstance(
            key = 1981586553, tracked = false,
            block = HostLambda3.INSTANCE
        )


        @JvmField
        val lambda_4: ComposableLambda = composableLambdaInstance(
            key = 2104490490, tracked = false,
            block = HostLambda3.INSTANCE2
        )


        @JvmField
        val lambda_5: ComposableLambda = composableLambdaInstance(
            key = 1032093240, tracked = false,
            block = HostLambda3.INSTANCE3
        )


        @JvmField
        val lambda_6: ComposableLambda = composableLambdaInstance(
            key = 1783089241, tracked = false,
            block = HostLambda3.INSTANCE4
        )


        @JvmField
        val lambda_7: ComposableLambda = composableLambdaInstance(
            key = -866636205, tracked = false,
            block = HostLambda3.INSTANCE5
        )


        @JvmField
        val lambda_8: ComposableLambda = composableLambdaInstance(
            key = 1822450309, tracked = false,
            block = HostLambda3.INSTANCE6
        )


        @JvmField
        val lambda_9: ComposableLambda = composableLambdaInstance(
            key = -2038845216, tracked = false,
            block = HostLambda3.INSTANCE7
        )


        /**
         * From here to lambda_28 the HostLambda1 blocks rise in order, skipping INSTANCE20, which
         * lambda_2 already holds.
         */
        @JvmField
        val lambda_10: ComposableLambda = composableLambdaInstance(
            key = -1787502807, tracked = false,
            block = HostLambda1.INSTANCE10
        )


        @JvmField
        val lambda_11: ComposableLambda = composableLambdaInstance(
            key = 1456500924, tracked = false,
            block = HostLambda1.INSTANCE11
        )


        @JvmField
        val lambda_12: ComposableLambda = composableLambdaInstance(
            key = -1528665091, tracked = false,
            block = HostLambda1.INSTANCE12
        )


        @JvmField
        val lambda_13: ComposableLambda = composableLambdaInstance(
            key = 1593982794, tracked = false,
            block = HostLambda1.INSTANCE13
        )


        @JvmField
        val lambda_14: ComposableLambda = composableLambdaInstance(
            key = 32389130, tracked = false,
            block = HostLambda1.INSTANCE14
        )


        @JvmField
        val lambda_15: ComposableLambda = composableLambdaInstance(
            key = 2094715085, tracked = false,
            block = HostLambda1.INSTANCE15
        )


        @JvmField
        val lambda_16: ComposableLambda = composableLambdaInstance(
            key = -1946148718, tracked = false,
            block = HostLambda1.INSTANCE16
        )


        @JvmField
        val lambda_17: ComposableLambda = composableLambdaInstance(
            key = 723583798, tracked = false,
            block = HostLambda1.INSTANCE17
        )


        @JvmField
        val lambda_18: ComposableLambda = composableLambdaInstance(
            key = -1499121287, tracked = false,
            block = HostLambda1.INSTANCE18
        )


        @JvmField
        val lambda_19: ComposableLambda = composableLambdaInstance(
            key = -760371305, tracked = false,
            block = HostLambda1.INSTANCE19
        )


        @JvmField
        val lambda_20: ComposableLambda = composableLambdaInstance(
            key = 1536290702, tracked = false,
            block = HostLambda1.INSTANCE21
        )


        @JvmField
        val lambda_21: ComposableLambda = composableLambdaInstance(
            key = 2104536389, tracked = false,
            block = HostLambda1.INSTANCE22
        )


        @JvmField
        val lambda_22: ComposableLambda = composableLambdaInstance(
            key = 1667790894, tracked = false,
            block = HostLambda1.INSTANCE23
        )


        @JvmField
        val lambda_23: ComposableLambda = composableLambdaInstance(
            key = -238992361, tracked = false,
            block = HostLambda1.INSTANCE24
        )


        @JvmField
        val lambda_24: ComposableLambda = composableLambdaInstance(
            key = 1055426486, tracked = false,
            block = HostLambda1.INSTANCE25
        )


        @JvmField
        val lambda_25: ComposableLambda = composableLambdaInstance(
            key = -1945121963, tracked = false,
            block = HostLambda1.INSTANCE26
        )


        @JvmField
        val lambda_26: ComposableLambda = composableLambdaInstance(
            key = -650703116, tracked = false,
            block = HostLambda1.INSTANCE27
        )


        @JvmField
        val lambda_27: ComposableLambda = composableLambdaInstance(
            key = 643715731, tracked = false,
            block = HostLambda1.INSTANCE28
        )


        @JvmField
        val lambda_28: ComposableLambda = composableLambdaInstance(
            key = 1938134578, tracked = false,
            block = HostLambda1.INSTANCE29
        )


        /**
         * Takes HostLambda3.INSTANCE1, the one low HostLambda3 block not used above; across all
         * these holders each HostLambda3 block is wrapped by exactly one field.
         */
        @JvmField
        val lambda_29: ComposableLambda = composableLambdaInstance(
            key = -1062413871, tracked = false,
            block = HostLambda3.INSTANCE1
        )
    }
}
