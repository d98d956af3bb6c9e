package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CheckEditKt` {
	/**
	 * All six fields are set up together, the first time any member of this object is touched.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-2084330269, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$9`)

	/**
	 * The key must stay unique so that this lambda's group does not collide with another's.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(1675611403, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$10`)

	/**
	 * Untracked, because the block reference is fixed for the life of the object.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(707828930, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$11`)

	/**
	 * This field is exposed as a static field with no getter, through JvmField.
	 */
	@JvmField
	val lambda_4: ComposableLambda =
		composableLambdaInstance(-1421667300, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$12`)

	/**
	 * Negative keys are accepted; the runtime compares keys only for equality.
	 */
	@JvmField
	val lambda_5: ComposableLambda =
		composableLambdaInstance(-1775168405, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$13`)

	/**
	 * This instance is shared, so every read yields the same wrapper.
	 */
	@JvmField
	val lambda_6: ComposableLambda =
		composableLambdaInstance(424339540, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$14`)
}
