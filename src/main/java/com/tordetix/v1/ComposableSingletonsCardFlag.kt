/*
 * Holds four RowScope composable lambdas, created once with the object, that hand their receiver
 * to AskItemLambda.instance1 through instance4 in that order.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$CardFlagKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance1(this) }

	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance2(this) }

	@JvmField
	val lambda_3: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance3(this) }

	@JvmField
	val lambda_4: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance4(this) }
}
