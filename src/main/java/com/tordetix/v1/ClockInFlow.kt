package com.tordetix.v1

import androidx.compose.runtime.MutableState

class ClockInFlow (
    private val db: TordetixDb,
    private val pin: String,
    private val auth: Staff.Auth,
    private val mustClock: MutableState<Pair<String, Staff.Auth?>?>,
    private val clockMsg: MutableState<String?>,
    private val training: Boolean,
    private val employee: MutableState<Employees.Employee?>,
    private val logged: MutableState<Boolean>,
    private val clockPinPending: MutableState<String?>
) {
    suspend operator fun invoke() {
        // The prompt closes before the punch, so it stays closed whether the punch succeeds or
        // fails.
        mustClock.value = null
        val resp = Staff.punch(db, pin, "IN")
        clockMsg.value = resp
        // Success is read from the "✓" prefix of the reply. On failure the reply stays shown and
        // no session opens.
        if (resp.startsWith("✓")) {
            // Re-auth the PIN now that the employee is on the clock, so the session gets a
            // fresh Auth; falls back to the clock-in gate's Auth when that fails or is offline.
            val a = Staff.signIn(db, pin)
            // The fallback Auth keeps its employee field.
            startSession(
                training, db, employee, logged, clockPinPending,
                if (a.ok && !a.offline) a else auth, pin
            )
        }
    }
}
