/*
 * Keeps two composable lambdas, built once with this object: lambda_1 passes its RowScope receiver
 * to AskItemLambda.instance0, and lambda_2 invokes the result of
 * ComposableSingletonsDriverKtLambda1(2).
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas
object `ComposableSingletons$AskItemKt` {
	@JvmField
	val lambda_1: @Composable RowScope.() -> Unit =
		{ AskItemLambda.instance0(this) }

	@JvmField
	val lambda_2: @Composable () -> Unit =
		{ ComposableSingletonsDriverKtLambda1(2)() }
}
