package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CouponsKt` {
	/**
	 * This key is positive and unique; sign carries no meaning, only distinctness does.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(49218480, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$25`)

	/**
	 * The block comes from another holder, and this field only attaches the key.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(-1623172169, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$8`)

	/**
	 * Tracking is off because the block reference never changes.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(-937198559, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$26`)

	/**
	 * The block is shared from another holder and wrapped here once.
	 */
	@JvmField
	val lambda_4: ComposableLambda =
		composableLambdaInstance(487446380, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$9`)

	/**
	 * This wrapper is built when the object loads and reused on every later read.
	 */
	@JvmField
	val lambda_5: ComposableLambda =
		composableLambdaInstance(553270128, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$27`)
}
