/*
 * Keeps two shared composable lambdas: lambda_1 forwards its RowScope receiver to
 * AskItemLambda.instance5, and lambda_2 takes no receiver and invokes the result of
 * ComposableSingletonsDriverKtLambda1(3).
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$CashPlaceKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance5(this) }

	@JvmField
	val lambda_2: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(3)() }
}
