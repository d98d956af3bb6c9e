package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * lambda_2 and lambda_4 are whole buttons sized by the Modifier they are called with.
 */
internal object `ComposableSingletons$SignOutBarKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = { RushLambda1.instance16(this) }

    @JvmField
    val lambda_2: @Composable (Modifier) -> Unit = { RushLambda1.instance17(it) }

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = { RushLambda1.instance18(this) }

    @JvmField
    val lambda_4: @Composable (Modifier) -> Unit = { RushLambda1.instance19(it) }
}
