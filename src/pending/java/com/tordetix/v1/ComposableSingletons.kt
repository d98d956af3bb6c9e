package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Holds composable lambdas as process-wide singletons, so callers reuse one ComposableLambdaImpl
 * per body instead of allocating a new wrapper on every recomposition.
 */
object ComposableSingletons {
    object LiveChecksV2Kt {
        @JvmField val lambda_1: ComposableLambdaImpl
        @JvmField val lambda_2: ComposableLambdaImpl
        @JvmField val lambda_3: ComposableLambdaImpl
        @JvmField val lambda_4: ComposableLambdaImpl
        @JvmField val lambda_5: ComposableLambdaImpl
        @JvmField val lambda_6: ComposableLambdaImpl
        @JvmField val lambda_7: ComposableLambdaImpl
        @JvmField val lambda_8: ComposableLambdaImpl
        @JvmField val lambda_9: ComposableLambdaImpl
        @JvmField val lambda_10: ComposableLambdaImpl
        @JvmField val lambda_11: ComposableLambdaImpl
        @JvmField val lambda_12: ComposableLambdaImpl
        @JvmField val lambda_13: ComposableLambdaImpl
        @JvmField val lambda_14: ComposableLambdaImpl
        @JvmField val lambda_15: ComposableLambdaImpl
        @JvmField val lambda_16: ComposableLambdaImpl
        @JvmField val lambda_17: ComposableLambdaImpl
        @JvmField val lambda_18: ComposableLambdaImpl
        @JvmField val lambda_19: ComposableLambdaImpl
        @JvmField val lambda_20: ComposableLambdaImpl
        @JvmField val lambda_21: ComposableLambdaImpl
        @JvmField val lambda_22: ComposableLambdaImpl
        @JvmField val lambda_23: ComposableLambdaImpl
        @JvmField val lambda_24: ComposableLambdaImpl
        @JvmField val lambda_25: ComposableLambdaImpl
        @JvmField val lambda_26: ComposableLambdaImpl
        @JvmField val lambda_27: ComposableLambdaImpl
        @JvmField val lambda_28: ComposableLambdaImpl
        @JvmField val lambda_29: ComposableLambdaImpl
        @JvmField val lambda_30: ComposableLambdaImpl
        @JvmField val lambda_31: ComposableLambdaImpl
        @JvmField val lambda_32: ComposableLambdaImpl
        @JvmField val lambda_33: ComposableLambdaImpl
        @JvmField val lambda_34: ComposableLambdaImpl
        @JvmField val lambda_35: ComposableLambdaImpl
        @JvmField val lambda_36: ComposableLambdaImpl
        @JvmField val lambda_37: ComposableLambdaImpl

        /**
         * Runs once, on first access to this object. Reading the body instances here also
         * initializes the HostKt and LoyaltyKt holders they live in. No body refers back to these
         * fields, so there is no initialization cycle.
         */
        init {
            val lambda1Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE24
            // The integer is the lambda's key in composition. Each key here is distinct and must
            // stay unchanged for the same body. Reusing or changing a key would make composition
            // treat the lambda as a different group. The trailing false is passed the same way for
            // every entry.
            lambda_1 = ComposableLambdaImpl(-1851788136, lambda1Body, false)
            // This body is the only one taken from this object's own nested holder. All the others
            // come from HostKt or LoyaltyKt.
            val lambda2Body = ComposableSingletons.LiveChecksV2Kt.Lambda2_1.INSTANCE
            lambda_2 = ComposableLambdaImpl(-1228287977, lambda2Body, false)
            val lambda3Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE11
            lambda_3 = ComposableLambdaImpl(830854129, lambda3Body, false)
            val lambda4Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE19
            lambda_4 = ComposableLambdaImpl(1421724697, lambda4Body, false)
            val lambda5Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE20
            lambda_5 = ComposableLambdaImpl(-34688358, lambda5Body, false)
            val lambda6Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE21
            lambda_6 = ComposableLambdaImpl(296393316, lambda6Body, false)
            val lambda7Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE22
            lambda_7 = ComposableLambdaImpl(1813889563, lambda7Body, false)
            val lambda8Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE23
            lambda_8 = ComposableLambdaImpl(-1955783022, lambda8Body, false)
            val lambda9Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE24
            lambda_9 = ComposableLambdaImpl(-2046335677, lambda9Body, false)
            val lambda10Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE25
            lambda_10 = ComposableLambdaImpl(-896363817, lambda10Body, false)
            val lambda11Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE26
            lambda_11 = ComposableLambdaImpl(-335848046, lambda11Body, false)
            val lambda12Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE27
            lambda_12 = ComposableLambdaImpl(-1133906042, lambda12Body, false)
            val lambda13Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE28
            lambda_13 = ComposableLambdaImpl(1838247035, lambda13Body, false)
            val lambda14Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE29
            lambda_14 = ComposableLambdaImpl(-1468022285, lambda14Body, false)
            // The body instances are not in field order. Each INSTANCE is wrapped exactly once
            // across all holders in this file (LoyaltyKt Lambda1_1 1 to 27, Lambda7_1 6 to 11,
            // HostKt Lambda3_1 24 to 29). When adding an entry, pick an unused instance so two
            // fields never share one body.
            val lambda15Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE1
            lambda_15 = ComposableLambdaImpl(290088498, lambda15Body, false)
            val lambda16Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE2
            lambda_16 = ComposableLambdaImpl(-1627936150, lambda16Body, false)
            val lambda17Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE6
            lambda_17 = ComposableLambdaImpl(-1857382333, lambda17Body, false)
            val lambda18Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE3
            lambda_18 = ComposableLambdaImpl(-1666905422, lambda18Body, false)
            val lambda19Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE4
            lambda_19 = ComposableLambdaImpl(1399010735, lambda19Body, false)
            val lambda20Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE7
            lambda_20 = ComposableLambdaImpl(283814880, lambda20Body, false)
            val lambda21Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE8
            lambda_21 = ComposableLambdaImpl(921892012, lambda21Body, false)
            val lambda22Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE5
            lambda_22 = ComposableLambdaImpl(-1447197421, lambda22Body, false)
            val lambda23Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE9
            lambda_23 = ComposableLambdaImpl(-214900180, lambda23Body, false)
            val lambda24Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE6
            lambda_24 = ComposableLambdaImpl(-1559352272, lambda24Body, false)
            val lambda25Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE7
            lambda_25 = ComposableLambdaImpl(-2108614926, lambda25Body, false)
            val lambda26Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE8
            lambda_26 = ComposableLambdaImpl(-1328258587, lambda26Body, false)
            val lambda27Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE10
            lambda_27 = ComposableLambdaImpl(904685157, lambda27Body, false)
            val lambda28Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE9
            lambda_28 = ComposableLambdaImpl(-1036866939, lambda28Body, false)
            val lambda29Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE10
            lambda_29 = ComposableLambdaImpl(-80675596, lambda29Body, false)
            val lambda30Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE12
            lambda_30 = ComposableLambdaImpl(1992587442, lambda30Body, false)
            val lambda31Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE11
            lambda_31 = ComposableLambdaImpl(47879832, lambda31Body, false)
            val lambda32Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE13
            lambda_32 = ComposableLambdaImpl(373971988, lambda32Body, false)
            val lambda33Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE14
            lambda_33 = ComposableLambdaImpl(-1397343369, lambda33Body, false)
            val lambda34Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE15
            lambda_34 = ComposableLambdaImpl(-1179992839, lambda34Body, false)
            val lambda35Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE16
            lambda_35 = ComposableLambdaImpl(-321170777, lambda35Body, false)
            val lambda36Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE17
            lambda_36 = ComposableLambdaImpl(1314473136, lambda36Body, false)
            val lambda37Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE18
            lambda_37 = ComposableLambdaImpl(-864468991, lambda37Body, false)
        }
    }

    /**
     * Separate holder with a single entry. Accessing it does not initialize LiveChecksV2Kt, only
     * LoyaltyKt.
     */
    object LoyaltyCardKt {
        @JvmField val lambda_1: ComposableLambdaImpl

        init {
            val lambda1Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE27
            lambda_1 = ComposableLambdaImpl(190580964, lambda1Body, false)
        }
    }

    /**
     * Wraps LoyaltyKt Lambda1_1 instances 25 and 26. Its keys are distinct from every key in the
     * other holders.
     */
    object LookSyncKt {
        @JvmField val lambda_1: ComposableLambdaImpl
        @JvmField val lambda_2: ComposableLambdaImpl

        init {
            val lambda1Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE25
            lambda_1 = ComposableLambdaImpl(1224289414, lambda1Body, false)
            val lambda2Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE26
            lambda_2 = ComposableLambdaImpl(1625797389, lambda2Body, false)
        }
    }
}
