package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$ClosedTablesKt` {
	/**
	 * All six lambdas are created together when this object first loads.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(1587504664, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$20`)

	/**
	 * This key must not repeat any other field's, or two lambdas would share a group.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(-295980567, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$21`)

	/**
	 * The block is referenced from another holder rather than created here.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(1942812289, false, `ComposableSingletons$DriverKt$lambda_1$1`.`INSTANCE$7`)

	/**
	 * JvmField exposes a static field, so no accessor call sits between caller and value.
	 */
	@JvmField
	val lambda_4: ComposableLambda =
		composableLambdaInstance(904230986, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$22`)

	/**
	 * Tracking is off because the block is fixed once built.
	 */
	@JvmField
	val lambda_5: ComposableLambda =
		composableLambdaInstance(-1207080945, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$23`)

	/**
	 * Every read returns the same instance, since this is a val on a singleton object.
	 */
	@JvmField
	val lambda_6: ComposableLambda =
		composableLambdaInstance(1574388376, false, `ComposableSingletons$AskItemKt$lambda_1$1`.`INSTANCE$24`)
}
