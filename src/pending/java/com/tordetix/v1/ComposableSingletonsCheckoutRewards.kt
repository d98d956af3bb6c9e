package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CheckoutRewardsKt` {
	/**
	 * This is the object's single lambda, created once and reused, with tracking off since its
	 * block is fixed.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-1902994342, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$17`)
}
