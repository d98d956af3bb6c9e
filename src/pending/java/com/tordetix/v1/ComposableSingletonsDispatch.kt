package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$DispatchKt` {
	/**
	 * This is the sole lambda: built once when the object loads, untracked, and returned unchanged
	 * on every read.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		DriverButtonLambda.instance11
}
