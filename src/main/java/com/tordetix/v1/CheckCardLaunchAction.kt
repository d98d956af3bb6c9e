package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

private class CheckCardLaunchAction(
    private val scope: CoroutineScope,
    private val result: MutableState<JSONObject?>,
    private val busy: MutableState<Boolean>,
    private val paid: Boolean,
    private val onNotice: (String) -> Unit,
    private val onDone: (Boolean) -> Unit,
    private val db: TordetixDb,
    private val iid: String?,
    private val amount: Long?,
    private val saved: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Clears the previous result and marks busy before the coroutine starts. saveCardPayment
        // clears busy in its finally block.
        result.value = null
        busy.value = true

        val lastApprover = Employees.lastApprover

        // Falls back to the current employee's short name when there is no last approver. The
        // result is empty if neither exists.
        val it =
            if (lastApprover.isBlank()) {
                Employees.current?.let { Employees.shortName(it) }.orEmpty()
            } else {
                lastApprover
            }

        val authorizedBy = it
        // The authorizer is fixed here, so changes made after the click don't reach the request.
        scope.launch {
            saveCardPayment(paid, authorizedBy, onNotice, onDone, db, iid, amount, saved, busy)
        }
    }
}
