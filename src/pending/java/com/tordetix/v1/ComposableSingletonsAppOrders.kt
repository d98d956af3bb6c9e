package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$AppOrdersKt` {
	/**
	 * Tracking is off because the block never changes, so no composition reads ever need
	 * invalidating.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-985449535, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$1`)
}
