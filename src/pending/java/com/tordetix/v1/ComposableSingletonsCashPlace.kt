package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CashPlaceKt` {
	/**
	 * The block is referenced from another holder rather than created here, so this field only
	 * pairs it with a key.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance5(this) }

	/**
	 * The same rule holds here: this key must be unique among all the lambdas.
	 */
	@JvmField
	val lambda_2: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(3)() }
}
