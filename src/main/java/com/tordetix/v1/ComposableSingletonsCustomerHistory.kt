/*
 * Exposes DriverButtonLambda.instance1 directly as its only RowScope composable lambda, so this
 * field and that one refer to the same object.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object ComposableSingletonsCustomerHistory {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		DriverButtonLambda.instance1
}
