/*
 * Holds four shared composable lambdas: three RowScope ones taken straight from
 * DriverButtonLambda.instance8, instance9 and instance10, and lambda_3, which invokes the result
 * of ComposableSingletonsDriverKtLambda1(10).
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$DeviceSetupKt` {
	/**
	 * Assigned without a wrapper, so this field holds the very same lambda object as
	 * DriverButtonLambda.instance8 rather than a new one that calls it.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		DriverButtonLambda.instance8

	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		DriverButtonLambda.instance9

	@JvmField
	val lambda_3: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(10)() }

	@JvmField
	val lambda_4: @Composable RowScope.() -> Unit =
		DriverButtonLambda.instance10
}
