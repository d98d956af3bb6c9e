/*
 * Holds three RowScope composable lambdas that forward their receiver to AskItemLambda.instance6,
 * instance7 and instance8; each is created once with the object and reused on every read.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$CheckCardKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance6(this) }

	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance7(this) }

	@JvmField
	val lambda_3: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance8(this) }
}
