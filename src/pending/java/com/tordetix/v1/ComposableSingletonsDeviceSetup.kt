package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$DeviceSetupKt` {
	/**
	 * These lambdas draw their blocks from two different holders; each is wrapped once with its
	 * own key.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(2107205229, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$8`)

	/**
	 * Tracking stays off, since nothing replaces the block after creation.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(-1644824108, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$9`)

	/**
	 * This is the only block here taken from the lambda_1 holder; the other three come from
	 * lambda_2.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(-1429786842, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$10`)

	/**
	 * This key is distinct from the other three, so each lambda keeps its own group.
	 */
	@JvmField
	val lambda_4: ComposableLambda =
		composableLambdaInstance(1006649969, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$10`)
}
