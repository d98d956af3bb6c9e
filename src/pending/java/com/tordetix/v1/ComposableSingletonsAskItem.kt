package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$AskItemKt` {
	/**
	 * JvmField makes this a plain static field, so callers read it without a getter.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(951623946, false, `ComposableSingletons$AskItemKt$lambda_1$1`.INSTANCE)

	/**
	 * This key must differ from lambda_1's, or both would share one group identity.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(548248763, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$2`)
}
