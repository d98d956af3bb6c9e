/*
 * Keeps three shared composable lambdas: two forward their RowScope receiver to
 * AskItemLambda.instance15 and instance16, and lambda_3 takes no receiver and invokes the result
 * of ComposableSingletonsDriverKtLambda1(4).
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$CheckoutKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance15(this) }

	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance16(this) }

	@JvmField
	val lambda_3: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(4)() }
}
