/*
 * Publishes twenty composable lambdas as shared fields. Sixteen take a RowScope receiver and are
 * DriverButtonLambda members stored as they are. The other four are new lambdas that, each time
 * they run, call ComposableSingletonsDriverKtLambda1 with a fixed number and invoke what it
 * returns.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds one value per listed composable lambda, built once so every call site
 * reuses the same instance instead of creating a new lambda on each recomposition. As an object it
 * is built on first access under the JVM class-initialization lock, so concurrent first readers
 * all see one fully built set.
 */
object ComposableSingletonsDriver {
    @JvmField val lambda_1: @Composable () -> Unit
    @JvmField val lambda_2: @Composable RowScope.() -> Unit
    @JvmField val lambda_3: @Composable () -> Unit
    @JvmField val lambda_4: @Composable RowScope.() -> Unit
    @JvmField val lambda_5: @Composable RowScope.() -> Unit
    @JvmField val lambda_6: @Composable RowScope.() -> Unit
    @JvmField val lambda_7: @Composable RowScope.() -> Unit
    @JvmField val lambda_8: @Composable RowScope.() -> Unit
    @JvmField val lambda_9: @Composable RowScope.() -> Unit
    @JvmField val lambda_10: @Composable RowScope.() -> Unit
    @JvmField val lambda_11: @Composable RowScope.() -> Unit
    @JvmField val lambda_12: @Composable RowScope.() -> Unit
    @JvmField val lambda_13: @Composable RowScope.() -> Unit
    @JvmField val lambda_14: @Composable () -> Unit
    @JvmField val lambda_15: @Composable RowScope.() -> Unit
    @JvmField val lambda_16: @Composable RowScope.() -> Unit
    @JvmField val lambda_17: @Composable () -> Unit
    @JvmField val lambda_18: @Composable RowScope.() -> Unit
    @JvmField val lambda_19: @Composable RowScope.() -> Unit
    @JvmField val lambda_20: @Composable RowScope.() -> Unit
    init {
        lambda_1 =
            { ComposableSingletonsDriverKtLambda1(0)() }
        lambda_2 =
            DriverButtonLambda.instance0
        lambda_3 =
            { ComposableSingletonsDriverKtLambda1(13)() }
        lambda_4 =
            DriverButtonLambda.instance21
        lambda_5 =
            DriverButtonLambda.instance22
        lambda_6 =
            DriverButtonLambda.instance23
        lambda_7 =
            DriverButtonLambda.instance24
        lambda_8 =
            DriverButtonLambda.instance25
        lambda_9 =
            DriverButtonLambda.instance26
        // The indexes restart here. lambda_4 to lambda_9 took instance21 to instance26, and from
        // lambda_10 the fields take instance12 to instance20 in step, passing over the wrapped
        // lambda_14 and lambda_17.
        lambda_10 =
            DriverButtonLambda.instance12
        lambda_11 =
            DriverButtonLambda.instance13
        lambda_12 =
            DriverButtonLambda.instance14
        lambda_13 =
            DriverButtonLambda.instance15
        lambda_14 =
            { ComposableSingletonsDriverKtLambda1(11)() }
        lambda_15 =
            DriverButtonLambda.instance16
        lambda_16 =
            DriverButtonLambda.instance17
        lambda_17 =
            { ComposableSingletonsDriverKtLambda1(12)() }
        lambda_18 =
            DriverButtonLambda.instance18
        lambda_19 =
            DriverButtonLambda.instance19
        lambda_20 =
            DriverButtonLambda.instance20
    }
}
