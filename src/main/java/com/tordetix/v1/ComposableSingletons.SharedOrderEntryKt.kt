/*
 * Holds six slots: five RowScope bodies wrap a RushLambda1 body, while lambda_4 puts a PizzaKt
 * body inside a keyed ComposableLambda. Each field is created once, when the object first loads,
 * and is then shared by all callers.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$SharedOrderEntryKt` {
    /**
     * Each wrapper is its own lambda object that passes the RowScope receiver on to instance9.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = { RushLambda1.instance9(this) }

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = { RushLambda1.instance10(this) }

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = { RushLambda1.instance11(this) }

    /**
     * This body comes from the PizzaKt holder while its neighbours use RushLambda1 ones.
     */
    @JvmField
    val lambda_4: ComposableLambda = composableLambdaInstance(-1019313507, false, ComposableSingletonsPizzaLambda1.lambda_25)

    @JvmField
    val lambda_5: @Composable RowScope.() -> Unit = { RushLambda1.instance12(this) }

    @JvmField
    val lambda_6: @Composable RowScope.() -> Unit = { RushLambda1.instance13(this) }
}
