package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CheckoutKt` {
	/**
	 * Built once at object initialisation, this wrapper is reused on every read.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-1864703418, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$15`)

	/**
	 * Tracking is disabled because the block never changes after creation.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(1018679061, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$16`)

	/**
	 * The block is taken from another holder, and only the key ties it to this field.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(-2064507558, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$4`)
}
