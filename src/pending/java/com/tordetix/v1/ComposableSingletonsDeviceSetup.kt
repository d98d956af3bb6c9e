package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$DeviceSetupKt` {
	/**
	 * These lambdas draw their blocks from two different holders; each is wrapped once with its
	 * own key.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		DriverButtonLambda.instance8

	/**
	 * Tracking stays off, since nothing replaces the block after creation.
	 */
	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		DriverButtonLambda.instance9

	/**
	 * This is the only block here taken from the lambda_1 holder; the other three come from
	 * lambda_2.
	 */
	@JvmField
	val lambda_3: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(10)() }

	/**
	 * This key is distinct from the other three, so each lambda keeps its own group.
	 */
	@JvmField
	val lambda_4: @Composable RowScope.() -> Unit =
		DriverButtonLambda.instance10
}
