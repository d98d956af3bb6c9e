/*
 * Wraps the Offers.OpenFoodButton call, with its db and function, as a composable lambda object.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class OpenFoodButtonLambda(
    private val db: TordetixDb,
    private val function: Function1<Any?, Unit>,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Offers.OpenFoodButton(db, function)
    }
}
