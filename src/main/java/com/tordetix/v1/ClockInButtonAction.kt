/*
 * Click handler for the clock-in button. It marks the clock as busy, then runs a ClockInFlow in a
 * coroutine on the app scope.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClockInButtonAction (
    private val appScope: CoroutineScope,
    private val busyClock: MutableState<Boolean>,
    private val mustClock: MutableState<Pair<String, Staff.Auth?>?>,
    private val clockMsg: MutableState<String?>,
    private val employee: MutableState<Employees.Employee?>,
    private val logged: MutableState<Boolean>,
    private val clockPinPending: MutableState<String?>,
    private val db: TordetixDb,
    private val auth: Staff.Auth,
    private val pin: String,
    private val training: Boolean
) {
    operator fun invoke() {
        // This is set before the launch, so the button disables on the same tap.
        busyClock.value = true
        appScope.launch {
            // Each click builds a new ClockInFlow with the current state holders. The flow punches
            // IN and opens the session when the reply starts with ✓.
            ClockInFlow(
                db, pin, auth, mustClock, clockMsg, training,
                employee, logged, clockPinPending
            )()
        }
    }
}
