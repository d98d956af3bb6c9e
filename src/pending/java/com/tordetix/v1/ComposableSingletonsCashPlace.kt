package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CashPlaceKt` {
	/**
	 * The block is referenced from another holder rather than created here, so this field only
	 * pairs it with a key.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-2015608570, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$5`)

	/**
	 * The same rule holds here: this key must be unique among all the lambdas.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(350433014, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$3`)
}
