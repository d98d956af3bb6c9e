package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CardFlagKt` {
	/**
	 * The wrapper is built once, when the object first loads, and every read returns that same
	 * instance.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-1838393467, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$1`)

	/**
	 * The second argument is false because the block is fixed at creation and never swapped later.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(1840546492, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$2`)

	/**
	 * The key is distinct from every other field's, so each lambda keeps its own group.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(-1508417017, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$3`)

	/**
	 * As a val, this field can never be reassigned after the object initialises.
	 */
	@JvmField
	val lambda_4: ComposableLambda =
		composableLambdaInstance(-202773016, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$4`)
}
