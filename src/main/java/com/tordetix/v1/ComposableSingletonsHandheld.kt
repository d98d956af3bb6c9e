/*
 * Holds a fixed set of composable lambdas, each drawing a content object taken from
 * HandheldLambda2, HandheldLabelLambda, HostLambda1 or ComposableSingletonsGiftJoinLambda1, so
 * callers reuse one instance instead of building a new lambda on each use. All are created together the
 * first time the object is accessed, in the order they are written here, and none changes
 * afterwards. No two fields share a source instance. Callers read the fields directly by name, so
 * those names are the only link between this object and its users.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The backticks let the name contain a dollar sign, which an unquoted Kotlin identifier cannot, so
 * the JVM class name is exactly ComposableSingletons$HandheldKt and every caller that refers to it
 * depends on that exact spelling.
 */
object `ComposableSingletons$HandheldKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsGiftJoinLambda1.INSTANCE_28
    @JvmField
    val lambda_2: @Composable () -> Unit = { HandheldLambda2.instance0(currentComposer, 0) }
    @JvmField
    val lambda_3: @Composable () -> Unit = { HandheldLambda2.instance1(currentComposer, 0) }
    @JvmField
    val lambda_4: @Composable () -> Unit = { HandheldLambda2.instance2(currentComposer, 0) }
    @JvmField
    val lambda_5: @Composable () -> Unit = { HandheldLambda2.instance3(currentComposer, 0) }
    @JvmField
    val lambda_6: @Composable () -> Unit = { HandheldLambda2.instance4(currentComposer, 0) }
    @JvmField
    val lambda_7: @Composable () -> Unit = { HandheldLambda2.instance5(currentComposer, 0) }
    @JvmField
    val lambda_8: @Composable () -> Unit = { HandheldLambda2.instance6(currentComposer, 0) }
    /**
     * lambda_9 is the first field to wrap a HostLambda1 instance, and HostLambda1 supplies nine
     * fields in all, instance through instance8.
     */
    @JvmField
    val lambda_9: @Composable RowScope.() -> Unit = { HostLambda1.instance0(this) }
    /**
     * lambda_10 takes GiftJoinLambda1.instance1, the second and last GiftJoinLambda1 source here
     * after lambda_1.
     */
    @JvmField
    val lambda_10: @Composable RowScope.() -> Unit = ComposableSingletonsGiftJoinLambda1.INSTANCE_29
    @JvmField
    val lambda_11: @Composable () -> Unit = { HandheldLambda2.instance7(currentComposer, 0) }
    /**
     * HandheldLambda12 supplies thirty fields from here on, instance through instance29,
     * interleaved with HandheldLambda2 ones, so declaration order does not group the fields by
     * source.
     */
    @JvmField
    val lambda_12: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance0(this) }
    @JvmField
    val lambda_13: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance1(this) }
    @JvmField
    val lambda_14: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance2(this) }
    @JvmField
    val lambda_15: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance3(this) }
    @JvmField
    val lambda_16: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance4(this) }
    @JvmField
    val lambda_17: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance5(this) }
    @JvmField
    val lambda_18: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance6(this) }
    /**
     * Within each source the instance number rises with declaration order, so HandheldLambda2
     * resumes at instance8 here where lambda_11 stopped at instance7, and a new field should take
     * the next unused number of its source.
     */
    @JvmField
    val lambda_19: @Composable () -> Unit = { HandheldLambda2.instance8(currentComposer, 0) }
    @JvmField
    val lambda_20: @Composable () -> Unit = { HandheldLambda2.instance9(currentComposer, 0) }
    @JvmField
    val lambda_21: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance7(this) }
    @JvmField
    val lambda_22: @Composable () -> Unit = { HandheldLambda2.instance10(currentComposer, 0) }
    @JvmField
    val lambda_23: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance8(this) }
    @JvmField
    val lambda_24: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance9(this) }
    @JvmField
    val lambda_25: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance10(this) }
    @JvmField
    val lambda_26: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance11(this) }
    @JvmField
    val lambda_27: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance12(this) }
    @JvmField
    val lambda_28: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance13(this) }
    @JvmField
    val lambda_29: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance14(this) }
    @JvmField
    val lambda_30: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance15(this) }
    @JvmField
    val lambda_31: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance16(this) }
    @JvmField
    val lambda_32: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance17(this) }
    @JvmField
    val lambda_33: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance18(this) }
    @JvmField
    val lambda_34: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance19(this) }
    @JvmField
    val lambda_35: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance20(this) }
    @JvmField
    val lambda_36: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance21(this) }
    @JvmField
    val lambda_37: @Composable () -> Unit = { HandheldLambda2.instance11(currentComposer, 0) }
    @JvmField
    val lambda_38: @Composable () -> Unit = { HandheldLambda2.instance12(currentComposer, 0) }
    @JvmField
    val lambda_39: @Composable () -> Unit = { HandheldLambda2.instance13(currentComposer, 0) }
    @JvmField
    val lambda_40: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance22(this) }
    @JvmField
    val lambda_41: @Composable () -> Unit = { HandheldLambda2.instance14(currentComposer, 0) }
    @JvmField
    val lambda_42: @Composable () -> Unit = { HandheldLambda2.instance15(currentComposer, 0) }
    @JvmField
    val lambda_43: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance23(this) }
    @JvmField
    val lambda_44: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance24(this) }
    @JvmField
    val lambda_45: @Composable () -> Unit = { HandheldLambda2.instance16(currentComposer, 0) }
    @JvmField
    val lambda_46: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance25(this) }
    @JvmField
    val lambda_47: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance26(this) }
    @JvmField
    val lambda_48: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance27(this) }
    @JvmField
    val lambda_49: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance28(this) }
    @JvmField
    val lambda_50: @Composable () -> Unit = { HandheldLambda2.instance17(currentComposer, 0) }
    @JvmField
    val lambda_51: @Composable RowScope.() -> Unit = { HandheldLabelLambda.instance29(this) }
    @JvmField
    val lambda_52: @Composable RowScope.() -> Unit = { HostLambda1.instance1(this) }
    @JvmField
    val lambda_53: @Composable RowScope.() -> Unit = { HostLambda1.instance2(this) }
    @JvmField
    val lambda_54: @Composable RowScope.() -> Unit = { HostLambda1.instance3(this) }

    // Built but never stored in a field
    init {
        // Kotlin runs init blocks and property initializers in textual order, so this wrapper
        // around HandheldLambda2.instance18 is built after lambda_54 and before lambda_56, and
        // moving the block shifts when instance18 is read relative to its neighbours.
        composableLambdaInstance(
            1107944826,
            false,
            HandheldLambda2.instance18,
        )
    }

    @JvmField
    val lambda_56: @Composable RowScope.() -> Unit = { HostLambda1.instance4(this) }
    @JvmField
    val lambda_57: @Composable RowScope.() -> Unit = { HostLambda1.instance5(this) }
    @JvmField
    val lambda_58: @Composable RowScope.() -> Unit = { HostLambda1.instance6(this) }
    @JvmField
    val lambda_59: @Composable RowScope.() -> Unit = { HostLambda1.instance7(this) }
    /**
     * HandheldLambda2 continues with instance19 and instance20 here, since instance18 went to the
     * init block above, and instance21 is used by ComposableSingletons$HereCheckKt instead.
     */
    @JvmField
    val lambda_60: @Composable () -> Unit = { HandheldLambda2.instance19(currentComposer, 0) }
    @JvmField
    val lambda_61: @Composable () -> Unit = { HandheldLambda2.instance20(currentComposer, 0) }
    @JvmField
    val lambda_62: @Composable RowScope.() -> Unit = { HostLambda1.instance8(this) }
}
