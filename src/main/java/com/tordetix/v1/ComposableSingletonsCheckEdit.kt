/*
 * Holds six RowScope composable lambdas, lambda_1 to lambda_6, that forward their receiver to
 * AskItemLambda.instance9 through instance14 in that order.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$CheckEditKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance9(this) }

	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance10(this) }

	@JvmField
	val lambda_3: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance11(this) }

	@JvmField
	val lambda_4: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance12(this) }

	@JvmField
	val lambda_5: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance13(this) }

	@JvmField
	val lambda_6: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance14(this) }
}
