/*
 * Holds four shared composable lambdas of two shapes: lambda_1 and lambda_4 pass their RowScope
 * receiver to AskItemLambda.instance18 and instance19, while lambda_2 and lambda_3 take no
 * receiver.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$ClockOutKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance18(this) }

	/**
	 * lambda_2 and lambda_3 differ only in the integer given to
	 * ComposableSingletonsDriverKtLambda1, 5 here and 6 in the next field.
	 */
	@JvmField
	val lambda_2: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(5)() }

	@JvmField
	val lambda_3: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(6)() }

	@JvmField
	val lambda_4: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance19(this) }
}
