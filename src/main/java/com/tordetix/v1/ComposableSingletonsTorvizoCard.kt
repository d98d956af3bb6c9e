package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$TorvizoCardKt` {
	/**
	 * Every block in this object is referenced from another holder, not created here.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ DriverButtonLambda.instance2(this) }

	/**
	 * The key is unique to this field, so its group never collides with another lambda's.
	 */
	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ DriverButtonLambda.instance3(this) }

	/**
	 * Tracking is off because each block is fixed at construction.
	 */
	@JvmField
	val lambda_3: @Composable RowScope.() -> Unit =
		{ DriverButtonLambda.instance4(this) }
}
