/*
 * Holds a fixed set of ComposableLambda wrappers, each built once around a lambda object taken
 * from HandheldLambda2, HandheldLambda12, HostLambda1 or GiftJoinLambda1, so callers reuse one
 * instance instead of building a new wrapper on each use. All wrappers are created together the
 * first time the object is accessed, in the order they are written here, and none changes
 * afterwards. Each wrapper pairs one integer constant with one source instance and the same false
 * flag, and no two fields share a source instance. Callers read the fields directly by name, so
 * those names are the only link between this object and its users.
 */
package com.tordetix.v1

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The backticks let the name contain a dollar sign, which an unquoted Kotlin identifier cannot, so
 * the JVM class name is exactly ComposableSingletons$HandheldKt and every caller that refers to it
 * depends on that exact spelling.
 */
object `ComposableSingletons$HandheldKt` {
    @JvmField
    val lambda_1 = composableLambdaInstance(
        2095440300,
        false,
        GiftJoinLambda1.instance,
    )
    /**
     * From here most fields draw on HandheldLambda2 or HandheldLambda12, each taking a different
     * numbered instance, and giving a new field a source another field already uses would put a
     * second wrapper around the same lambda.
     */
    @JvmField
    val lambda_2 = composableLambdaInstance(
        2035571360,
        false,
        HandheldLambda2.instance0,
    )
    @JvmField
    val lambda_3 = composableLambdaInstance(
        -1020746419,
        false,
        HandheldLambda2.instance1,
    )
    @JvmField
    val lambda_4 = composableLambdaInstance(
        2058249924,
        false,
        HandheldLambda2.instance2,
    )
    @JvmField
    val lambda_5 = composableLambdaInstance(
        -76160827,
        false,
        HandheldLambda2.instance3,
    )
    @JvmField
    val lambda_6 = composableLambdaInstance(
        -98839391,
        false,
        HandheldLambda2.instance4,
    )
    @JvmField
    val lambda_7 = composableLambdaInstance(
        955259800,
        false,
        HandheldLambda2.instance5,
    )
    @JvmField
    val lambda_8 = composableLambdaInstance(
        2084395718,
        false,
        HandheldLambda2.instance6,
    )
    /**
     * lambda_9 is the first field to wrap a HostLambda1 instance, and HostLambda1 supplies nine
     * fields in all, instance through instance8.
     */
    @JvmField
    val lambda_9 = composableLambdaInstance(
        -259964700,
        false,
        HostLambda1.instance0,
    )
    /**
     * lambda_10 takes GiftJoinLambda1.instance1, the second and last GiftJoinLambda1 source here
     * after lambda_1.
     */
    @JvmField
    val lambda_10 = composableLambdaInstance(
        1354218681,
        false,
        GiftJoinLambda1.instance1,
    )
    @JvmField
    val lambda_11 = composableLambdaInstance(
        -1876380139,
        false,
        HandheldLambda2.instance7,
    )
    /**
     * HandheldLambda12 supplies thirty fields from here on, instance through instance29,
     * interleaved with HandheldLambda2 ones, so declaration order does not group the fields by
     * source.
     */
    @JvmField
    val lambda_12 = composableLambdaInstance(
        814227050,
        false,
        HandheldLambda12.instance,
    )
    @JvmField
    val lambda_13 = composableLambdaInstance(
        -1720853447,
        false,
        HandheldLambda12.instance1,
    )
    @JvmField
    val lambda_14 = composableLambdaInstance(
        978529954,
        false,
        HandheldLambda12.instance2,
    )
    @JvmField
    val lambda_15 = composableLambdaInstance(
        249361154,
        false,
        HandheldLambda12.instance3,
    )
    @JvmField
    val lambda_16 = composableLambdaInstance(
        -1738021807,
        false,
        HandheldLambda12.instance4,
    )
    @JvmField
    val lambda_17 = composableLambdaInstance(
        713638511,
        false,
        HandheldLambda12.instance5,
    )
    @JvmField
    val lambda_18 = composableLambdaInstance(
        1114069504,
        false,
        HandheldLambda12.instance6,
    )
    /**
     * Within each source the instance number rises with declaration order, so HandheldLambda2
     * resumes at instance8 here where lambda_11 stopped at instance7, and a new field should take
     * the next unused number of its source.
     */
    @JvmField
    val lambda_19 = composableLambdaInstance(
        2060253147,
        false,
        HandheldLambda2.instance8,
    )
    @JvmField
    val lambda_20 = composableLambdaInstance(
        -1287547206,
        false,
        HandheldLambda2.instance9,
    )
    @JvmField
    val lambda_21 = composableLambdaInstance(
        -239852861,
        false,
        HandheldLambda12.instance7,
    )
    @JvmField
    val lambda_22 = composableLambdaInstance(
        -693344054,
        false,
        HandheldLambda2.instance10,
    )
    @JvmField
    val lambda_23 = composableLambdaInstance(
        -26473377,
        false,
        HandheldLambda12.instance8,
    )
    @JvmField
    val lambda_24 = composableLambdaInstance(
        2085634366,
        false,
        HandheldLambda12.instance9,
    )
    @JvmField
    val lambda_25 = composableLambdaInstance(
        883673265,
        false,
        HandheldLambda12.instance10,
    )
    @JvmField
    val lambda_26 = composableLambdaInstance(
        559061914,
        false,
        HandheldLambda12.instance11,
    )
    @JvmField
    val lambda_27 = composableLambdaInstance(
        493870875,
        false,
        HandheldLambda12.instance12,
    )
    @JvmField
    val lambda_28 = composableLambdaInstance(
        66292594,
        false,
        HandheldLambda12.instance13,
    )
    @JvmField
    val lambda_29 = composableLambdaInstance(
        -920753963,
        false,
        HandheldLambda12.instance14,
    )
    @JvmField
    val lambda_30 = composableLambdaInstance(
        -1201693268,
        false,
        HandheldLambda12.instance15,
    )
    @JvmField
    val lambda_31 = composableLambdaInstance(
        1551826794,
        false,
        HandheldLambda12.instance16,
    )
    @JvmField
    val lambda_32 = composableLambdaInstance(
        1277533826,
        false,
        HandheldLambda12.instance17,
    )
    @JvmField
    val lambda_33 = composableLambdaInstance(
        1920456960,
        false,
        HandheldLambda12.instance18,
    )
    @JvmField
    val lambda_34 = composableLambdaInstance(
        -214050793,
        false,
        HandheldLambda12.instance19,
    )
    @JvmField
    val lambda_35 = composableLambdaInstance(
        -440549004,
        false,
        HandheldLambda12.instance20,
    )
    @JvmField
    val lambda_36 = composableLambdaInstance(
        -658484992,
        false,
        HandheldLambda12.instance21,
    )
    @JvmField
    val lambda_37 = composableLambdaInstance(
        1266043844,
        false,
        HandheldLambda2.instance11,
    )
    @JvmField
    val lambda_38 = composableLambdaInstance(
        -2002809985,
        false,
        HandheldLambda2.instance12,
    )
    @JvmField
    val lambda_39 = composableLambdaInstance(
        -23876197,
        false,
        HandheldLambda2.instance13,
    )
    @JvmField
    val lambda_40 = composableLambdaInstance(
        450071319,
        false,
        HandheldLambda12.instance22,
    )
    @JvmField
    val lambda_41 = composableLambdaInstance(
        1820548364,
        false,
        HandheldLambda2.instance14,
    )
    @JvmField
    val lambda_42 = composableLambdaInstance(
        -597150037,
        false,
        HandheldLambda2.instance15,
    )
    @JvmField
    val lambda_43 = composableLambdaInstance(
        150692347,
        false,
        HandheldLambda12.instance23,
    )
    @JvmField
    val lambda_44 = composableLambdaInstance(
        -1901543428,
        false,
        HandheldLambda12.instance24,
    )
    @JvmField
    val lambda_45 = composableLambdaInstance(
        1922607705,
        false,
        HandheldLambda2.instance16,
    )
    @JvmField
    val lambda_46 = composableLambdaInstance(
        -988756133,
        false,
        HandheldLambda12.instance25,
    )
    @JvmField
    val lambda_47 = composableLambdaInstance(
        1209177476,
        false,
        HandheldLambda12.instance26,
    )
    @JvmField
    val lambda_48 = composableLambdaInstance(
        -701960941,
        false,
        HandheldLambda12.instance27,
    )
    @JvmField
    val lambda_49 = composableLambdaInstance(
        -2070028448,
        false,
        HandheldLambda12.instance28,
    )
    @JvmField
    val lambda_50 = composableLambdaInstance(
        2035925176,
        false,
        HandheldLambda2.instance17,
    )
    @JvmField
    val lambda_51 = composableLambdaInstance(
        638172105,
        false,
        HandheldLambda12.instance29,
    )
    @JvmField
    val lambda_52 = composableLambdaInstance(
        1630675503,
        false,
        HostLambda1.instance1,
    )
    @JvmField
    val lambda_53 = composableLambdaInstance(
        117060550,
        false,
        HostLambda1.instance2,
    )
    @JvmField
    val lambda_54 = composableLambdaInstance(
        1455967615,
        false,
        HostLambda1.instance3,
    )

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
    val lambda_56 = composableLambdaInstance(
        -1438309480,
        false,
        HostLambda1.instance4,
    )
    @JvmField
    val lambda_57 = composableLambdaInstance(
        -1777562020,
        false,
        HostLambda1.instance5,
    )
    @JvmField
    val lambda_58 = composableLambdaInstance(
        69440677,
        false,
        HostLambda1.instance6,
    )
    @JvmField
    val lambda_59 = composableLambdaInstance(
        -1759546826,
        false,
        HostLambda1.instance7,
    )
    /**
     * HandheldLambda2 continues with instance19 and instance20 here, since instance18 went to the
     * init block above, and instance21 is used by ComposableSingletons$HereCheckKt instead.
     */
    @JvmField
    val lambda_60 = composableLambdaInstance(
        -2019012079,
        false,
        HandheldLambda2.instance19,
    )
    @JvmField
    val lambda_61 = composableLambdaInstance(
        1334976718,
        false,
        HandheldLambda2.instance20,
    )
    /**
     * lambda_62 is the last initializer to run, so any field added below it would be built after
     * every existing wrapper.
     */
    @JvmField
    val lambda_62 = composableLambdaInstance(
        1824487858,
        false,
        HostLambda1.instance8,
    )
}
