package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CheckCardKt` {
	/**
	 * JvmField means no accessor is generated, so the field is read directly.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(1562678295, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$6`)

	/**
	 * Tracking stays off, since nothing replaces this block after construction.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(1885152166, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$7`)

	/**
	 * A negative key is as valid as a positive one; only uniqueness matters.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(-1557068342, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$8`)
}
