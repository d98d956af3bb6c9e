package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$TorvizoCardKt` {
	/**
	 * Every block in this object is referenced from another holder, not created here.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-1436386167, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$2`)

	/**
	 * The key is unique to this field, so its group never collides with another lambda's.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(-927819854, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$3`)

	/**
	 * Tracking is off because each block is fixed at construction.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(-165938543, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$4`)
}
