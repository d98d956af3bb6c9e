package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$DispatchKt` {
	/**
	 * This is the sole lambda: built once when the object loads, untracked, and returned unchanged
	 * on every read.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(545548854, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$11`)
}
