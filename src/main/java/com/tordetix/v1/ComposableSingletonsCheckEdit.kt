package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas; each key identifies its lambda to the Compose runtime
object `ComposableSingletons$CheckEditKt` {
	/**
	 * All six fields are set up together, the first time any member of this object is touched.
	 */
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance9(this) }

	/**
	 * The key must stay unique so that this lambda's group does not collide with another's.
	 */
	@JvmField
	val lambda_2: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance10(this) }

	/**
	 * Untracked, because the block reference is fixed for the life of the object.
	 */
	@JvmField
	val lambda_3: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance11(this) }

	/**
	 * This field is exposed as a static field with no getter, through JvmField.
	 */
	@JvmField
	val lambda_4: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance12(this) }

	/**
	 * Negative keys are accepted; the runtime compares keys only for equality.
	 */
	@JvmField
	val lambda_5: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance13(this) }

	/**
	 * This instance is shared, so every read yields the same wrapper.
	 */
	@JvmField
	val lambda_6: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance14(this) }
}
