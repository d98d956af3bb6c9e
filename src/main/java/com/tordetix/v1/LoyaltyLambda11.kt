/*
 * Click handler that starts a loyalty lookup. It passes lastTouch to CustomerLoyaltyStepTouch,
 * then forwards the captured coroutine scope, the input, searching, message, details and result
 * states, the database, the query string and the onResult callback to CustomerLoyaltyStepLook168.
 * The handler holds no state of its own; everything it touches is shared through the MutableState
 * objects given to its constructor.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope

internal class LoyaltyLambda11(
    private val lastTouch: MutableLongState,
    private val scope: CoroutineScope,
    private val input: MutableState<String>,
    private val searching: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val details: MutableState<String>,
    private val db: TordetixDb,
    private val query: String,
    private val onResult: Function1<Any?, Unit>,
    private val result: MutableState<String>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        // classId 0 and every other value run the same two calls in the same order.
        when (classId) {
            0 -> {
                CustomerLoyaltyStepTouch(lastTouch)
                CustomerLoyaltyStepLook168(
                    scope,
                    input,
                    searching,
                    message,
                    details,
                    db,
                    query,
                    onResult,
                    result,
                )
                return
            }

            else -> {
                CustomerLoyaltyStepTouch(lastTouch)
                CustomerLoyaltyStepLook168(
                    scope,
                    input,
                    searching,
                    message,
                    details,
                    db,
                    query,
                    onResult,
                    result,
                )
                return
            }
        }
    }
}
