/*
 * Holds three shared RowScope composable lambdas, each a wrapper that passes its receiver to
 * DriverButtonLambda.instance5, instance6 or instance7; each wrapper is a separate object from the
 * lambda it calls.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$DeviceLockKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ DriverButtonLambda.instance5(this) }

	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ DriverButtonLambda.instance6(this) }

	@JvmField
	val lambda_3: @Composable RowScope.() -> Unit =
		{ DriverButtonLambda.instance7(this) }
}
