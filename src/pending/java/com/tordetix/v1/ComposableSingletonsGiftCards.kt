package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holder only: being abstract it is never instantiated, and everything sits in the companion, so
 * each lambda is read as a static field rather than through an object.
 */
abstract class `ComposableSingletons$GiftCardsKt` {
    /**
     * Every value is built once, when the companion is first initialized, and the same object is
     * then handed to every caller; none is reassigned, so identity stays stable.
     */
    companion object {
        @JvmField
        val lambda_1: ComposableLambda =
            composableLambdaInstance(2082698027, false, ComposableSingletonsDriverLambda1.INSTANCE28)
        /**
         * Entries draw on three lambda holders, Driver, Handheld and GiftJoin, and each INSTANCE
         * is named by at most one entry. Field numbering does not follow INSTANCE numbering, so
         * match entries by the INSTANCE they name, not by index.
         */
        @JvmField
        val lambda_2: ComposableLambda =
            composableLambdaInstance(-477071022, false, HandheldLambda2.instance3)
        @JvmField
        val lambda_3: ComposableLambda =
            composableLambdaInstance(1066790077, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_20)
        @JvmField
        val lambda_4: ComposableLambda =
            composableLambdaInstance(349360409, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_23)
        @JvmField
        val lambda_5: ComposableLambda =
            composableLambdaInstance(2072815899, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_24)
        @JvmField
        val lambda_6: ComposableLambda =
            composableLambdaInstance(-2034377719, false, HandheldLambda2.instance6)
        @JvmField
        val lambda_7: ComposableLambda =
            composableLambdaInstance(921929613, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_25)
        @JvmField
        val lambda_8: ComposableLambda =
            composableLambdaInstance(1097957384, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_26)
        @JvmField
        val lambda_9: ComposableLambda =
            composableLambdaInstance(1313220107, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_27)
        @JvmField
        val lambda_10: ComposableLambda =
            composableLambdaInstance(1148079466, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_5)
        @JvmField
        val lambda_11: ComposableLambda =
            composableLambdaInstance(1457235969, false, ComposableSingletonsDriverLambda1.INSTANCE29)
        @JvmField
        val lambda_12: ComposableLambda =
            composableLambdaInstance(541523754, false, HandheldLambda2.instance1)
        @JvmField
        val lambda_13: ComposableLambda =
            composableLambdaInstance(597288789, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_6)
        @JvmField
        val lambda_14: ComposableLambda =
            composableLambdaInstance(1847380974, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_7)
        @JvmField
        val lambda_15: ComposableLambda =
            composableLambdaInstance(-694448556, false, HandheldLambda2.instance2)
        @JvmField
        val lambda_16: ComposableLambda =
            composableLambdaInstance(-773379888, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_8)
        @JvmField
        val lambda_17: ComposableLambda =
            composableLambdaInstance(-1659024685, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_9)
        @JvmField
        val lambda_18: ComposableLambda =
            composableLambdaInstance(1259779513, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_10)
        @JvmField
        val lambda_19: ComposableLambda =
            composableLambdaInstance(-1824398083, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_11)
        @JvmField
        val lambda_20: ComposableLambda =
            composableLambdaInstance(-1277148494, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_12)
        @JvmField
        val lambda_21: ComposableLambda =
            composableLambdaInstance(287319913, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_13)
        @JvmField
        val lambda_22: ComposableLambda =
            composableLambdaInstance(390148660, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_14)
        @JvmField
        val lambda_23: ComposableLambda =
            composableLambdaInstance(1528179565, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_15)
        @JvmField
        val lambda_24: ComposableLambda =
            composableLambdaInstance(-5937832, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_16)
        @JvmField
        val lambda_25: ComposableLambda =
            composableLambdaInstance(818300969, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_17)
        @JvmField
        val lambda_26: ComposableLambda =
            composableLambdaInstance(94680257, false, HandheldLambda2.instance4)
        @JvmField
        val lambda_27: ComposableLambda =
            composableLambdaInstance(-371759294, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_18)
        @JvmField
        val lambda_28: ComposableLambda =
            composableLambdaInstance(452479507, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_19)
        @JvmField
        val lambda_29: ComposableLambda =
            composableLambdaInstance(-271141205, false, HandheldLambda2.instance5)
        @JvmField
        val lambda_30: ComposableLambda =
            composableLambdaInstance(322887713, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_21)
        @JvmField
        val lambda_31: ComposableLambda =
            composableLambdaInstance(1147126514, false, ComposableSingletonsGiftJoinLambda1.INSTANCE_22)
    }
}
