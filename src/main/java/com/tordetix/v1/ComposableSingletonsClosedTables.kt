/*
 * Keeps six shared composable lambdas: five forward their RowScope receiver to
 * AskItemLambda.instance20 through instance24, and lambda_3 alone takes no receiver.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object ComposableSingletonsClosedTables {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance20(this) }

	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance21(this) }

	@JvmField
	val lambda_3: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(7)() }

	@JvmField
	val lambda_4: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance22(this) }

	@JvmField
	val lambda_5: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance23(this) }

	@JvmField
	val lambda_6: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance24(this) }
}
