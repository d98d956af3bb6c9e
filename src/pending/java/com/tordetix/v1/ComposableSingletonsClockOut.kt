package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$ClockOutKt` {
	/**
	 * The key keeps this lambda's group distinct from every other field in this object.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-547377018, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$18`)

	/**
	 * The block comes from another holder; this field pairs it with its own key.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(-1488703159, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$5`)

	/**
	 * This key sits close to lambda_2's, but it is still distinct, which is all the runtime
	 * requires.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(-1477456819, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$6`)

	/**
	 * Tracking is off because nothing reassigns this block after construction.
	 */
	@JvmField
	val lambda_4: ComposableLambda =
		composableLambdaInstance(379658998, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$19`)
}
