package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds composable lambdas as process-wide singletons, so callers reuse one ComposableLambda
 * per body instead of allocating a new wrapper on every recomposition.
 */
object ComposableSingletons {
    object LiveChecksV2Kt {
        @JvmField val lambda_1: ComposableLambda
        @JvmField val lambda_2: ComposableLambda
        @JvmField val lambda_3: ComposableLambda
        @JvmField val lambda_4: ComposableLambda
        @JvmField val lambda_5: ComposableLambda
        @JvmField val lambda_6: ComposableLambda
        @JvmField val lambda_7: ComposableLambda
        @JvmField val lambda_8: ComposableLambda
        @JvmField val lambda_9: ComposableLambda
        @JvmField val lambda_10: ComposableLambda
        @JvmField val lambda_11: ComposableLambda
        @JvmField val lambda_12: ComposableLambda
        @JvmField val lambda_13: ComposableLambda
        @JvmField val lambda_14: ComposableLambda
        @JvmField val lambda_15: ComposableLambda
        @JvmField val lambda_16: ComposableLambda
        @JvmField val lambda_17: ComposableLambda
        @JvmField val lambda_18: ComposableLambda
        @JvmField val lambda_19: ComposableLambda
        @JvmField val lambda_20: ComposableLambda
        @JvmField val lambda_21: ComposableLambda
        @JvmField val lambda_22: ComposableLambda
        @JvmField val lambda_23: ComposableLambda
        @JvmField val lambda_24: ComposableLambda
        @JvmField val lambda_25: ComposableLambda
        @JvmField val lambda_26: ComposableLambda
        @JvmField val lambda_27: ComposableLambda
        @JvmField val lambda_28: ComposableLambda
        @JvmField val lambda_29: ComposableLambda
        @JvmField val lambda_30: ComposableLambda
        @JvmField val lambda_31: ComposableLambda
        @JvmField val lambda_32: ComposableLambda
        @JvmField val lambda_33: ComposableLambda
        @JvmField val lambda_34: ComposableLambda
        @JvmField val lambda_35: ComposableLambda
        @JvmField val lambda_36: ComposableLambda
        @JvmField val lambda_37: ComposableLambda

        /**
         * Runs once, on first access to this object. Reading the body instances here also
         * initializes the HostKt and LoyaltyKt holders they live in. No body refers back to these
         * fields, so there is no initialization cycle.
         */
        init {
            val lambda1Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE24
            // The integer is the lambda's key in composition. Each key here is distinct and must
            // stay unchanged for the same body. Reusing or changing a key would make composition
            // treat the lambda as a different group. The tracked flag false is passed the same way for
            // every entry.
            lambda_1 = composableLambdaInstance(-1851788136, false, lambda1Body)
            // This body is the only one taken from this object's own nested holder. All the others
            // come from HostKt or LoyaltyKt.
            val lambda2Body = ComposableSingletons.LiveChecksV2Kt.Lambda2_1.INSTANCE
            lambda_2 = composableLambdaInstance(-1228287977, false, lambda2Body)
            val lambda3Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE11
            lambda_3 = composableLambdaInstance(830854129, false, lambda3Body)
            val lambda4Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE19
            lambda_4 = composableLambdaInstance(1421724697, false, lambda4Body)
            val lambda5Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE20
            lambda_5 = composableLambdaInstance(-34688358, false, lambda5Body)
            val lambda6Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE21
            lambda_6 = composableLambdaInstance(296393316, false, lambda6Body)
            val lambda7Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE22
            lambda_7 = composableLambdaInstance(1813889563, false, lambda7Body)
            val lambda8Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE23
            lambda_8 = composableLambdaInstance(-1955783022, false, lambda8Body)
            val lambda9Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE24
            lambda_9 = composableLambdaInstance(-2046335677, false, lambda9Body)
            val lambda10Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE25
            lambda_10 = composableLambdaInstance(-896363817, false, lambda10Body)
            val lambda11Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE26
            lambda_11 = composableLambdaInstance(-335848046, false, lambda11Body)
            val lambda12Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE27
            lambda_12 = composableLambdaInstance(-1133906042, false, lambda12Body)
            val lambda13Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE28
            lambda_13 = composableLambdaInstance(1838247035, false, lambda13Body)
            val lambda14Body = ComposableSingletons.HostKt.Lambda3_1.INSTANCE29
            lambda_14 = composableLambdaInstance(-1468022285, false, lambda14Body)
            // The body instances are not in field order. Each INSTANCE is wrapped exactly once
            // across all holders in this file (LoyaltyKt Lambda1_1 1 to 27, Lambda7_1 6 to 11,
            // HostKt Lambda3_1 24 to 29). When adding an entry, pick an unused instance so two
            // fields never share one body.
            val lambda15Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE1
            lambda_15 = composableLambdaInstance(290088498, false, lambda15Body)
            val lambda16Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE2
            lambda_16 = composableLambdaInstance(-1627936150, false, lambda16Body)
            val lambda17Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE6
            lambda_17 = composableLambdaInstance(-1857382333, false, lambda17Body)
            val lambda18Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE3
            lambda_18 = composableLambdaInstance(-1666905422, false, lambda18Body)
            val lambda19Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE4
            lambda_19 = composableLambdaInstance(1399010735, false, lambda19Body)
            val lambda20Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE7
            lambda_20 = composableLambdaInstance(283814880, false, lambda20Body)
            val lambda21Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE8
            lambda_21 = composableLambdaInstance(921892012, false, lambda21Body)
            val lambda22Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE5
            lambda_22 = composableLambdaInstance(-1447197421, false, lambda22Body)
            val lambda23Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE9
            lambda_23 = composableLambdaInstance(-214900180, false, lambda23Body)
            val lambda24Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE6
            lambda_24 = composableLambdaInstance(-1559352272, false, lambda24Body)
            val lambda25Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE7
            lambda_25 = composableLambdaInstance(-2108614926, false, lambda25Body)
            val lambda26Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE8
            lambda_26 = composableLambdaInstance(-1328258587, false, lambda26Body)
            val lambda27Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE10
            lambda_27 = composableLambdaInstance(904685157, false, lambda27Body)
            val lambda28Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE9
            lambda_28 = composableLambdaInstance(-1036866939, false, lambda28Body)
            val lambda29Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE10
            lambda_29 = composableLambdaInstance(-80675596, false, lambda29Body)
            val lambda30Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE12
            lambda_30 = composableLambdaInstance(1992587442, false, lambda30Body)
            val lambda31Body = ComposableSingletons.LoyaltyKt.Lambda7_1.INSTANCE11
            lambda_31 = composableLambdaInstance(47879832, false, lambda31Body)
            val lambda32Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE13
            lambda_32 = composableLambdaInstance(373971988, false, lambda32Body)
            val lambda33Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE14
            lambda_33 = composableLambdaInstance(-1397343369, false, lambda33Body)
            val lambda34Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE15
            lambda_34 = composableLambdaInstance(-1179992839, false, lambda34Body)
            val lambda35Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE16
            lambda_35 = composableLambdaInstance(-321170777, false, lambda35Body)
            val lambda36Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE17
            lambda_36 = composableLambdaInstance(1314473136, false, lambda36Body)
            val lambda37Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE18
            lambda_37 = composableLambdaInstance(-864468991, false, lambda37Body)
        }
    }

    /**
     * Separate holder with a single entry. Accessing it does not initialize LiveChecksV2Kt, only
     * LoyaltyKt.
     */
    object LoyaltyCardKt {
        @JvmField val lambda_1: ComposableLambda

        init {
            val lambda1Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE27
            lambda_1 = composableLambdaInstance(190580964, false, lambda1Body)
        }
    }

    /**
     * Wraps LoyaltyKt Lambda1_1 instances 25 and 26. Its keys are distinct from every key in the
     * other holders.
     */
    object LookSyncKt {
        @JvmField val lambda_1: ComposableLambda
        @JvmField val lambda_2: ComposableLambda

        init {
            val lambda1Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE25
            lambda_1 = composableLambdaInstance(1224289414, false, lambda1Body)
            val lambda2Body = ComposableSingletons.LoyaltyKt.Lambda1_1.INSTANCE26
            lambda_2 = composableLambdaInstance(1625797389, false, lambda2Body)
        }
    }
}
