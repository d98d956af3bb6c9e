package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Holds one ComposableLambdaImpl per listed composable lambda, built once so every call site
 * reuses the same instance instead of creating a new lambda on each recomposition. As an object it
 * is built on first access under the JVM class-initialization lock, so concurrent first readers
 * all see one fully built set.
 */
object `ComposableSingletons$DriverKt` {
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
    /**
     * All twenty are built together, so reading any single field builds the rest. Each block field
     * read here also initializes the holder class that declares it.
     */
    init {
        // The Int is the group key Compose uses to identify this lambda's content, so changing it
        // makes that content a different group. The trailing false marks the lambda as untracked,
        // so it records no calling scopes to invalidate.
        lambda_1 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(973800304,
                `ComposableSingletons$DriverKt$lambda_1$1`.INSTANCE, false)
        lambda_2 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(2086515062,
                `ComposableSingletons$DriverKt$lambda_2$1`.INSTANCE, false)
        lambda_3 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(2121314499,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$13`, false)
        lambda_4 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(2067826121,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$21`, false)
        lambda_5 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-782246537,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$22`, false)
        lambda_6 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1647958221,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$23`, false)
        lambda_7 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-258933194,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$24`, false)
        lambda_8 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1173950527,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$25`, false)
        lambda_9 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1855151955,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$26`, false)
        // The field suffix, not the lambda_n name, selects the block. lambda_10 takes INSTANCE$12
        // right after lambda_9 took INSTANCE$26, so the two numberings never line up.
        lambda_10 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1011371799,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$12`, false)
        lambda_11 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1685549023,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$13`, false)
        lambda_12 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1187060912,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$14`, false)
        lambda_13 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(836702086,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$15`, false)
        lambda_14 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-39276002,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$11`, false)
        lambda_15 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(145495487,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$16`, false)
        lambda_16 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(1135061205,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$17`, false)
        lambda_17 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-129715518,
                `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$12`, false)
        lambda_18 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-716988719,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$18`, false)
        lambda_19 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-1936121045,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$19`, false)
        lambda_20 =
            androidx.compose.runtime.internal.ComposableLambdaImpl(-692411336,
                `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$20`, false)
    }
}
