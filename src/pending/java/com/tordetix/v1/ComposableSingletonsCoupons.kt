package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CouponsKt` {
	/**
	 * This key is positive and unique; sign carries no meaning, only distinctness does.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance25(this) }

	/**
	 * The block comes from another holder, and this field only attaches the key.
	 */
	@JvmField
	val lambda_2: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(8)() }

	/**
	 * Tracking is off because the block reference never changes.
	 */
	@JvmField
	val lambda_3: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance26(this) }

	/**
	 * The block is shared from another holder and wrapped here once.
	 */
	@JvmField
	val lambda_4: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(9)() }

	/**
	 * This wrapper is built when the object loads and reused on every later read.
	 */
	@JvmField
	val lambda_5: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance27(this) }
}
