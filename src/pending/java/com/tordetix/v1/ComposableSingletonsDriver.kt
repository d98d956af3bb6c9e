package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one ComposableLambda per listed composable lambda, built once so every call site
 * reuses the same instance instead of creating a new lambda on each recomposition. As an object it
 * is built on first access under the JVM class-initialization lock, so concurrent first readers
 * all see one fully built set.
 */
object `ComposableSingletons$DriverKt` {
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
    /**
     * All twenty are built together, so reading any single field builds the rest. Each block field
     * read here also initializes the holder class that declares it.
     */
    init {
        // The Int is the group key Compose uses to identify this lambda's content, so changing it
        // makes that content a different group. The tracked flag false marks the lambda as untracked,
        // so it records no calling scopes to invalidate.
        lambda_1 =
            composableLambdaInstance(973800304,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.INSTANCE)
        lambda_2 =
            composableLambdaInstance(2086515062,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.INSTANCE)
        lambda_3 =
            composableLambdaInstance(2121314499,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$13`)
        lambda_4 =
            composableLambdaInstance(2067826121,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$21`)
        lambda_5 =
            composableLambdaInstance(-782246537,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$22`)
        lambda_6 =
            composableLambdaInstance(1647958221,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$23`)
        lambda_7 =
            composableLambdaInstance(-258933194,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$24`)
        lambda_8 =
            composableLambdaInstance(-1173950527,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$25`)
        lambda_9 =
            composableLambdaInstance(1855151955,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$26`)
        // The field suffix, not the lambda_n name, selects the block. lambda_10 takes INSTANCE$12
        // right after lambda_9 took INSTANCE$26, so the two numberings never line up.
        lambda_10 =
            composableLambdaInstance(-1011371799,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$12`)
        lambda_11 =
            composableLambdaInstance(1685549023,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$13`)
        lambda_12 =
            composableLambdaInstance(1187060912,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$14`)
        lambda_13 =
            composableLambdaInstance(836702086,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$15`)
        lambda_14 =
            composableLambdaInstance(-39276002,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$11`)
        lambda_15 =
            composableLambdaInstance(145495487,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$16`)
        lambda_16 =
            composableLambdaInstance(1135061205,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$17`)
        lambda_17 =
            composableLambdaInstance(-129715518,
                false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$12`)
        lambda_18 =
            composableLambdaInstance(-716988719,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$18`)
        lambda_19 =
            composableLambdaInstance(-1936121045,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$19`)
        lambda_20 =
            composableLambdaInstance(-692411336,
                false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$20`)
    }
}
