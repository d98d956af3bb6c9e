/*
 * Holds eight content lambdas. The first is a keyed composable lambda instance wrapping
 * PizzaLambda1.rewardsSignupLambda_1. The other seven are row-scoped wrappers that each call a
 * numbered RushLambda1 instance with their RowScope receiver.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$RewardsSignupKt` {
    @JvmField val lambda_1 = composableLambdaInstance(
        key = 361080513,
        tracked = false,
        block = PizzaLambda1.rewardsSignupLambda_1,
    )

    /**
     * The numbering here runs from instance2 to instance8. instance1 is used by the report viewer
     * holder, and instance0 by ComposableSingletonsRush.
     */
    @JvmField val lambda_2: @Composable RowScope.() -> Unit = { RushLambda1.instance2(this) }

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = { RushLambda1.instance3(this) }

    @JvmField val lambda_4: @Composable RowScope.() -> Unit = { RushLambda1.instance4(this) }

    @JvmField val lambda_5: @Composable RowScope.() -> Unit = { RushLambda1.instance5(this) }

    @JvmField val lambda_6: @Composable RowScope.() -> Unit = { RushLambda1.instance6(this) }

    @JvmField val lambda_7: @Composable RowScope.() -> Unit = { RushLambda1.instance7(this) }

    @JvmField val lambda_8: @Composable RowScope.() -> Unit = { RushLambda1.instance8(this) }
}
