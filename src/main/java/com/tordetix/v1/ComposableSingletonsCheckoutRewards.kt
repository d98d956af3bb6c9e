/*
 * Holds one shared RowScope composable lambda that forwards its receiver to
 * AskItemLambda.instance17.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$CheckoutRewardsKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance17(this) }
}
