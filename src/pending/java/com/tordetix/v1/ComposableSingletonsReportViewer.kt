package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ReportViewerKt` {
    @JvmField val lambda_1 = composableLambdaInstance(
        key = -1334604244,
        tracked = false,
        block = PizzaLambda2.reportViewerLambda_1,
    )

    /**
     * The key is a fixed literal, so the group stays the same in every composition.
     */
    @JvmField val lambda_2: @Composable RowScope.() -> Unit = RushLambda1.instance0
}
