package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$ClockOutKt` {
	/**
	 * The key keeps this lambda's group distinct from every other field in this object.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance18(this) }

	/**
	 * The block comes from another holder; this field pairs it with its own key.
	 */
	@JvmField
	val lambda_2: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(5)() }

	/**
	 * This key sits close to lambda_2's, but it is still distinct, which is all the runtime
	 * requires.
	 */
	@JvmField
	val lambda_3: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(6)() }

	/**
	 * Tracking is off because nothing reassigns this block after construction.
	 */
	@JvmField
	val lambda_4: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance19(this) }
}
