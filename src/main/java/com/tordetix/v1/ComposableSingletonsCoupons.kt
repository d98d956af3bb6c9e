/*
 * Holds five shared composable lambdas that alternate in shape: lambda_1, lambda_3 and lambda_5
 * pass their RowScope receiver to AskItemLambda.instance25, instance26 and instance27, while
 * lambda_2 and lambda_4 invoke the results of ComposableSingletonsDriverKtLambda1 with 8 and 9.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$CouponsKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance25(this) }

	@JvmField
	val lambda_2: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(8)() }

	@JvmField
	val lambda_3: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance26(this) }

	@JvmField
	val lambda_4: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(9)() }

	@JvmField
	val lambda_5: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance27(this) }
}
