/*
 * Holds a fixed set of ComposableLambdaImpl wrappers, each built once around a lambda object taken
 * from HandheldLambda2, HandheldLambda12, HostLambda1 or GiftJoinLambda1, so callers reuse one
 * instance instead of building a new wrapper on each use. All wrappers are created together the
 * first time the object is accessed, in the order they are written here, and none changes
 * afterwards. Each wrapper pairs one integer constant with one source instance and the same false
 * flag, and no two fields share a source instance. Callers read the fields directly by name, so
 * those names are the only link between this object and its users.
 */
package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * The backticks let the name contain a dollar sign, which an unquoted Kotlin identifier cannot, so
 * the JVM class name is exactly ComposableSingletons$HandheldKt and every caller that refers to it
 * depends on that exact spelling.
 */
object `ComposableSingletons$HandheldKt` {
    @JvmField
    val lambda_1 = ComposableLambdaImpl(
        2095440300,
        GiftJoinLambda1.instance,
        false,
    )
    /**
     * From here most fields draw on HandheldLambda2 or HandheldLambda12, each taking a different
     * numbered instance, and giving a new field a source another field already uses would put a
     * second wrapper around the same lambda.
     */
    @JvmField
    val lambda_2 = ComposableLambdaImpl(
        2035571360,
        HandheldLambda2.instance,
        false,
    )
    @JvmField
    val lambda_3 = ComposableLambdaImpl(
        -1020746419,
        HandheldLambda2.instance1,
        false,
    )
    @JvmField
    val lambda_4 = ComposableLambdaImpl(
        2058249924,
        HandheldLambda2.instance2,
        false,
    )
    @JvmField
    val lambda_5 = ComposableLambdaImpl(
        -76160827,
        HandheldLambda2.instance3,
        false,
    )
    @JvmField
    val lambda_6 = ComposableLambdaImpl(
        -98839391,
        HandheldLambda2.instance4,
        false,
    )
    @JvmField
    val lambda_7 = ComposableLambdaImpl(
        955259800,
        HandheldLambda2.instance5,
        false,
    )
    @JvmField
    val lambda_8 = ComposableLambdaImpl(
        2084395718,
        HandheldLambda2.instance6,
        false,
    )
    /**
     * lambda_9 is the first field to wrap a HostLambda1 instance, and HostLambda1 supplies nine
     * fields in all, instance through instance8.
     */
    @JvmField
    val lambda_9 = ComposableLambdaImpl(
        -259964700,
        HostLambda1.instance,
        false,
    )
    /**
     * lambda_10 takes GiftJoinLambda1.instance1, the second and last GiftJoinLambda1 source here
     * after lambda_1.
     */
    @JvmField
    val lambda_10 = ComposableLambdaImpl(
        1354218681,
        GiftJoinLambda1.instance1,
        false,
    )
    @JvmField
    val lambda_11 = ComposableLambdaImpl(
        -1876380139,
        HandheldLambda2.instance7,
        false,
    )
    /**
     * HandheldLambda12 supplies thirty fields from here on, instance through instance29,
     * interleaved with HandheldLambda2 ones, so declaration order does not group the fields by
     * source.
     */
    @JvmField
    val lambda_12 = ComposableLambdaImpl(
        814227050,
        HandheldLambda12.instance,
        false,
    )
    @JvmField
    val lambda_13 = ComposableLambdaImpl(
        -1720853447,
        HandheldLambda12.instance1,
        false,
    )
    @JvmField
    val lambda_14 = ComposableLambdaImpl(
        978529954,
        HandheldLambda12.instance2,
        false,
    )
    @JvmField
    val lambda_15 = ComposableLambdaImpl(
        249361154,
        HandheldLambda12.instance3,
        false,
    )
    @JvmField
    val lambda_16 = ComposableLambdaImpl(
        -1738021807,
        HandheldLambda12.instance4,
        false,
    )
    @JvmField
    val lambda_17 = ComposableLambdaImpl(
        713638511,
        HandheldLambda12.instance5,
        false,
    )
    @JvmField
    val lambda_18 = ComposableLambdaImpl(
        1114069504,
        HandheldLambda12.instance6,
        false,
    )
    /**
     * Within each source the instance number rises with declaration order, so HandheldLambda2
     * resumes at instance8 here where lambda_11 stopped at instance7, and a new field should take
     * the next unused number of its source.
     */
    @JvmField
    val lambda_19 = ComposableLambdaImpl(
        2060253147,
        HandheldLambda2.instance8,
        false,
    )
    @JvmField
    val lambda_20 = ComposableLambdaImpl(
        -1287547206,
        HandheldLambda2.instance9,
        false,
    )
    @JvmField
    val lambda_21 = ComposableLambdaImpl(
        -239852861,
        HandheldLambda12.instance7,
        false,
    )
    @JvmField
    val lambda_22 = ComposableLambdaImpl(
        -693344054,
        HandheldLambda2.instance10,
        false,
    )
    @JvmField
    val lambda_23 = ComposableLambdaImpl(
        -26473377,
        HandheldLambda12.instance8,
        false,
    )
    @JvmField
    val lambda_24 = ComposableLambdaImpl(
        2085634366,
        HandheldLambda12.instance9,
        false,
    )
    @JvmField
    val lambda_25 = ComposableLambdaImpl(
        883673265,
        HandheldLambda12.instance10,
        false,
    )
    @JvmField
    val lambda_26 = ComposableLambdaImpl(
        559061914,
        HandheldLambda12.instance11,
        false,
    )
    @JvmField
    val lambda_27 = ComposableLambdaImpl(
        493870875,
        HandheldLambda12.instance12,
        false,
    )
    @JvmField
    val lambda_28 = ComposableLambdaImpl(
        66292594,
        HandheldLambda12.instance13,
        false,
    )
    @JvmField
    val lambda_29 = ComposableLambdaImpl(
        -920753963,
        HandheldLambda12.instance14,
        false,
    )
    @JvmField
    val lambda_30 = ComposableLambdaImpl(
        -1201693268,
        HandheldLambda12.instance15,
        false,
    )
    @JvmField
    val lambda_31 = ComposableLambdaImpl(
        1551826794,
        HandheldLambda12.instance16,
        false,
    )
    @JvmField
    val lambda_32 = ComposableLambdaImpl(
        1277533826,
        HandheldLambda12.instance17,
        false,
    )
    @JvmField
    val lambda_33 = ComposableLambdaImpl(
        1920456960,
        HandheldLambda12.instance18,
        false,
    )
    @JvmField
    val lambda_34 = ComposableLambdaImpl(
        -214050793,
        HandheldLambda12.instance19,
        false,
    )
    @JvmField
    val lambda_35 = ComposableLambdaImpl(
        -440549004,
        HandheldLambda12.instance20,
        false,
    )
    @JvmField
    val lambda_36 = ComposableLambdaImpl(
        -658484992,
        HandheldLambda12.instance21,
        false,
    )
    @JvmField
    val lambda_37 = ComposableLambdaImpl(
        1266043844,
        HandheldLambda2.instance11,
        false,
    )
    @JvmField
    val lambda_38 = ComposableLambdaImpl(
        -2002809985,
        HandheldLambda2.instance12,
        false,
    )
    @JvmField
    val lambda_39 = ComposableLambdaImpl(
        -23876197,
        HandheldLambda2.instance13,
        false,
    )
    @JvmField
    val lambda_40 = ComposableLambdaImpl(
        450071319,
        HandheldLambda12.instance22,
        false,
    )
    @JvmField
    val lambda_41 = ComposableLambdaImpl(
        1820548364,
        HandheldLambda2.instance14,
        false,
    )
    @JvmField
    val lambda_42 = ComposableLambdaImpl(
        -597150037,
        HandheldLambda2.instance15,
        false,
    )
    @JvmField
    val lambda_43 = ComposableLambdaImpl(
        150692347,
        HandheldLambda12.instance23,
        false,
    )
    @JvmField
    val lambda_44 = ComposableLambdaImpl(
        -1901543428,
        HandheldLambda12.instance24,
        false,
    )
    @JvmField
    val lambda_45 = ComposableLambdaImpl(
        1922607705,
        HandheldLambda2.instance16,
        false,
    )
    @JvmField
    val lambda_46 = ComposableLambdaImpl(
        -988756133,
        HandheldLambda12.instance25,
        false,
    )
    @JvmField
    val lambda_47 = ComposableLambdaImpl(
        1209177476,
        HandheldLambda12.instance26,
        false,
    )
    @JvmField
    val lambda_48 = ComposableLambdaImpl(
        -701960941,
        HandheldLambda12.instance27,
        false,
    )
    @JvmField
    val lambda_49 = ComposableLambdaImpl(
        -2070028448,
        HandheldLambda12.instance28,
        false,
    )
    @JvmField
    val lambda_50 = ComposableLambdaImpl(
        2035925176,
        HandheldLambda2.instance17,
        false,
    )
    @JvmField
    val lambda_51 = ComposableLambdaImpl(
        638172105,
        HandheldLambda12.instance29,
        false,
    )
    @JvmField
    val lambda_52 = ComposableLambdaImpl(
        1630675503,
        HostLambda1.instance1,
        false,
    )
    @JvmField
    val lambda_53 = ComposableLambdaImpl(
        117060550,
        HostLambda1.instance2,
        false,
    )
    @JvmField
    val lambda_54 = ComposableLambdaImpl(
        1455967615,
        HostLambda1.instance3,
        false,
    )

    // Built but never stored in a field
    init {
        // Kotlin runs init blocks and property initializers in textual order, so this wrapper
        // around HandheldLambda2.instance18 is built after lambda_54 and before lambda_56, and
        // moving the block shifts when instance18 is read relative to its neighbours.
        ComposableLambdaImpl(
            1107944826,
            HandheldLambda2.instance18,
            false,
        )
    }

    @JvmField
    val lambda_56 = ComposableLambdaImpl(
        -1438309480,
        HostLambda1.instance4,
        false,
    )
    @JvmField
    val lambda_57 = ComposableLambdaImpl(
        -1777562020,
        HostLambda1.instance5,
        false,
    )
    @JvmField
    val lambda_58 = ComposableLambdaImpl(
        69440677,
        HostLambda1.instance6,
        false,
    )
    @JvmField
    val lambda_59 = ComposableLambdaImpl(
        -1759546826,
        HostLambda1.instance7,
        false,
    )
    /**
     * HandheldLambda2 continues with instance19 and instance20 here, since instance18 went to the
     * init block above, and instance21 is used by ComposableSingletons$HereCheckKt instead.
     */
    @JvmField
    val lambda_60 = ComposableLambdaImpl(
        -2019012079,
        HandheldLambda2.instance19,
        false,
    )
    @JvmField
    val lambda_61 = ComposableLambdaImpl(
        1334976718,
        HandheldLambda2.instance20,
        false,
    )
    /**
     * lambda_62 is the last initializer to run, so any field added below it would be built after
     * every existing wrapper.
     */
    @JvmField
    val lambda_62 = ComposableLambdaImpl(
        1824487858,
        HostLambda1.instance8,
        false,
    )
}
