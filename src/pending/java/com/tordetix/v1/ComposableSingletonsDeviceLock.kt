package com.tordetix.v1

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$DeviceLockKt` {
	/**
	 * All three fields are set up once, on first access to this object.
	 */
	@JvmField
	val lambda_1: ComposableLambda =
		composableLambdaInstance(-1767016096, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$5`)

	/**
	 * JvmField exposes a static field that is read without a getter.
	 */
	@JvmField
	val lambda_2: ComposableLambda =
		composableLambdaInstance(559094869, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$6`)

	/**
	 * The key must stay unique across fields, or two lambdas would share a group identity.
	 */
	@JvmField
	val lambda_3: ComposableLambda =
		composableLambdaInstance(1635780648, false, `ComposableSingletons$DriverKt$lambda_2$1`.`INSTANCE$7`)
}
