/*
 * Decides what the Add button does: it asks for a manager when the amount is over a positive
 * limit, and otherwise finishes the open-food entry.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class OpenFoodAddAction(
    private val max: Double,
    private val amount: Double,
    private val askMgrState: MutableState<Boolean>,
    private val db: TordetixDb,
    private val done: (Double, String) -> Unit,
    private val whatState: MutableState<String>,
) : Function0<Unit> {
    /**
     * A max of 0 or less means no limit. For example, max 50 with amount 60 raises the flag.
     */
    override operator fun invoke() {
        // Amounts above a positive limit ask for a manager first
        if (max > 0.0 && amount > max) askMgrState.value = true
        else Offers.`OpenFoodDialog$finish`(db, done, amount, whatState)
    }
}
