/*
 * Holds one keyed composable lambda instance and four reused row-scoped labels. All five are set
 * once when the object is first accessed, and @JvmField exposes each one as a plain static field
 * instead of through a getter.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsPosInputs {
    @JvmField val lambda_1 = composableLambdaInstance(
        key = -1819560427,
        tracked = false,
        block = PizzaLambda1.posInputsLambda_1,
    )

    @JvmField val lambda_2: @Composable RowScope.() -> Unit = clearTextLabel

    @JvmField val lambda_3: @Composable RowScope.() -> Unit = spaceLabel

    @JvmField val lambda_4: @Composable RowScope.() -> Unit = backspaceLabel

    @JvmField val lambda_5: @Composable RowScope.() -> Unit = clearLabel
}
