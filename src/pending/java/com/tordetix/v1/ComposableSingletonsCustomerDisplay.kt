package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CustomerDisplayKt` {
	/**
	 * Both lambdas are created once, when this object first loads, and tracking is off since their
	 * blocks are fixed.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-1254276372, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$28`)

	/**
	 * This key must differ from lambda_1's so the two keep separate groups.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(-2138401673, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$29`)
}
