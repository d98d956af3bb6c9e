package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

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
        val lambda_1: ComposableLambdaImpl =
            ComposableLambdaImpl(2082698027, ComposableSingletonsDriverLambda1.INSTANCE28, false)
        /**
         * Entries draw on three lambda holders, Driver, Handheld and GiftJoin, and each INSTANCE
         * is named by at most one entry. Field numbering does not follow INSTANCE numbering, so
         * match entries by the INSTANCE they name, not by index.
         */
        @JvmField
        val lambda_2: ComposableLambdaImpl =
            ComposableLambdaImpl(-477071022, ComposableSingletonsHandheldLambda2.INSTANCE3, false)
        @JvmField
        val lambda_3: ComposableLambdaImpl =
            ComposableLambdaImpl(1066790077, ComposableSingletonsGiftJoinLambda1.INSTANCE20, false)
        @JvmField
        val lambda_4: ComposableLambdaImpl =
            ComposableLambdaImpl(349360409, ComposableSingletonsGiftJoinLambda1.INSTANCE23, false)
        @JvmField
        val lambda_5: ComposableLambdaImpl =
            ComposableLambdaImpl(2072815899, ComposableSingletonsGiftJoinLambda1.INSTANCE24, false)
        @JvmField
        val lambda_6: ComposableLambdaImpl =
            ComposableLambdaImpl(-2034377719, ComposableSingletonsHandheldLambda2.INSTANCE6, false)
        @JvmField
        val lambda_7: ComposableLambdaImpl =
            ComposableLambdaImpl(921929613, ComposableSingletonsGiftJoinLambda1.INSTANCE25, false)
        @JvmField
        val lambda_8: ComposableLambdaImpl =
            ComposableLambdaImpl(1097957384, ComposableSingletonsGiftJoinLambda1.INSTANCE26, false)
        @JvmField
        val lambda_9: ComposableLambdaImpl =
            ComposableLambdaImpl(1313220107, ComposableSingletonsGiftJoinLambda1.INSTANCE27, false)
        @JvmField
        val lambda_10: ComposableLambdaImpl =
            ComposableLambdaImpl(1148079466, ComposableSingletonsGiftJoinLambda1.INSTANCE5, false)
        @JvmField
        val lambda_11: ComposableLambdaImpl =
            ComposableLambdaImpl(1457235969, ComposableSingletonsDriverLambda1.INSTANCE29, false)
        @JvmField
        val lambda_12: ComposableLambdaImpl =
            ComposableLambdaImpl(541523754, ComposableSingletonsHandheldLambda2.INSTANCE1, false)
        @JvmField
        val lambda_13: ComposableLambdaImpl =
            ComposableLambdaImpl(597288789, ComposableSingletonsGiftJoinLambda1.INSTANCE6, false)
        @JvmField
        val lambda_14: ComposableLambdaImpl =
            ComposableLambdaImpl(1847380974, ComposableSingletonsGiftJoinLambda1.INSTANCE7, false)
        @JvmField
        val lambda_15: ComposableLambdaImpl =
            ComposableLambdaImpl(-694448556, ComposableSingletonsHandheldLambda2.INSTANCE2, false)
        @JvmField
        val lambda_16: ComposableLambdaImpl =
            ComposableLambdaImpl(-773379888, ComposableSingletonsGiftJoinLambda1.INSTANCE8, false)
        @JvmField
        val lambda_17: ComposableLambdaImpl =
            ComposableLambdaImpl(-1659024685, ComposableSingletonsGiftJoinLambda1.INSTANCE9, false)
        @JvmField
        val lambda_18: ComposableLambdaImpl =
            ComposableLambdaImpl(1259779513, ComposableSingletonsGiftJoinLambda1.INSTANCE10, false)
        @JvmField
        val lambda_19: ComposableLambdaImpl =
            ComposableLambdaImpl(-1824398083, ComposableSingletonsGiftJoinLambda1.INSTANCE11, false)
        @JvmField
        val lambda_20: ComposableLambdaImpl =
            ComposableLambdaImpl(-1277148494, ComposableSingletonsGiftJoinLambda1.INSTANCE12, false)
        @JvmField
        val lambda_21: ComposableLambdaImpl =
            ComposableLambdaImpl(287319913, ComposableSingletonsGiftJoinLambda1.INSTANCE13, false)
        @JvmField
        val lambda_22: ComposableLambdaImpl =
            ComposableLambdaImpl(390148660, ComposableSingletonsGiftJoinLambda1.INSTANCE14, false)
        @JvmField
        val lambda_23: ComposableLambdaImpl =
            ComposableLambdaImpl(1528179565, ComposableSingletonsGiftJoinLambda1.INSTANCE15, false)
        @JvmField
        val lambda_24: ComposableLambdaImpl =
            ComposableLambdaImpl(-5937832, ComposableSingletonsGiftJoinLambda1.INSTANCE16, false)
        @JvmField
        val lambda_25: ComposableLambdaImpl =
            ComposableLambdaImpl(818300969, ComposableSingletonsGiftJoinLambda1.INSTANCE17, false)
        @JvmField
        val lambda_26: ComposableLambdaImpl =
            ComposableLambdaImpl(94680257, ComposableSingletonsHandheldLambda2.INSTANCE4, false)
        @JvmField
        val lambda_27: ComposableLambdaImpl =
            ComposableLambdaImpl(-371759294, ComposableSingletonsGiftJoinLambda1.INSTANCE18, false)
        @JvmField
        val lambda_28: ComposableLambdaImpl =
            ComposableLambdaImpl(452479507, ComposableSingletonsGiftJoinLambda1.INSTANCE19, false)
        @JvmField
        val lambda_29: ComposableLambdaImpl =
            ComposableLambdaImpl(-271141205, ComposableSingletonsHandheldLambda2.INSTANCE5, false)
        @JvmField
        val lambda_30: ComposableLambdaImpl =
            ComposableLambdaImpl(322887713, ComposableSingletonsGiftJoinLambda1.INSTANCE21, false)
        @JvmField
        val lambda_31: ComposableLambdaImpl =
            ComposableLambdaImpl(1147126514, ComposableSingletonsGiftJoinLambda1.INSTANCE22, false)
    }
}
