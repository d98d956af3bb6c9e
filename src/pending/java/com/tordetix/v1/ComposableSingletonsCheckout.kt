package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CheckoutKt` {
	/**
	 * Built once at object initialisation, this wrapper is reused on every read.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance15(this) }

	/**
	 * Tracking is disabled because the block never changes after creation.
	 */
	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance16(this) }

	/**
	 * The block is taken from another holder, and only the key ties it to this field.
	 */
	@JvmField
	val lambda_3: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(4)() }
}
