package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CustomerHistoryKt` {
	/**
	 * This is the sole lambda here; it is built once, untracked, and shares its block with another
	 * holder.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(1611571917, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$1`)
}
