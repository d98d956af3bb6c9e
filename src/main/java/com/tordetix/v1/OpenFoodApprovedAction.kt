/*
 * Runs after a manager approves an over-limit amount and completes the entry the way a normal Add
 * does.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class OpenFoodApprovedAction(
    private val askMgrState: MutableState<Boolean>,
    private val db: TordetixDb,
    private val done: (Double, String) -> Unit,
    private val amount: Double,
    private val whatState: MutableState<String>,
) : Function0<Unit> {
    override operator fun invoke() {
        // The flag is cleared before finishing so that the approval prompt closes.
        askMgrState.value = false
        Offers.`OpenFoodDialog$finish`(db, done, amount, whatState)
    }
}
