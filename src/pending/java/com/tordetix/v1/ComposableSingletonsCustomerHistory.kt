package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CustomerHistoryKt` {
	/**
	 * This is the sole lambda here; it is built once, untracked, and shares its block with another
	 * holder.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		DriverButtonLambda.instance1
}
