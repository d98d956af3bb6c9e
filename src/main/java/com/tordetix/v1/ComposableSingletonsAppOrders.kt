/*
 * Holds one shared composable lambda that calls ComposableSingletonsDriverKtLambda1 with 1 and
 * invokes the result.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

// Shared composable lambdas
object ComposableSingletonsAppOrders {
	@JvmField
	val lambda_1: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(1)() }
}
