/*
 * Keeps two shared RowScope composable lambdas that forward their receiver to
 * AskItemLambda.instance28 and instance29.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$CustomerDisplayKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance28(this) }

	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance29(this) }
}
