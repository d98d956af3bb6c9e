package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$AskItemKt` {
	/**
	 * JvmField makes this a plain static field, so callers read it without a getter.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance0(this) }

	/**
	 * This key must differ from lambda_1's, or both would share one group identity.
	 */
	@JvmField
	val lambda_2: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(2)() }
}
