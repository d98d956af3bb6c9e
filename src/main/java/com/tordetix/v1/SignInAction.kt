package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Keypad sign-in: shows the error (or clears it), then either asks for a clock-in first or
 * opens the session straight away.
 */
class SignInAction (
    private val mustClock: MutableState<Pair<String, Staff.Auth?>?>,
    private val employee: MutableState<Employees.Employee?>,
    private val logged: MutableState<Boolean>,
    private val clockPinPending: MutableState<String?>,
    private val db: TordetixDb,
    private val training: Boolean
) {
suspend operator fun invoke (pin: String): Boolean {
    val a = Staff.signIn(db, pin)
    // Clearing to an empty string on success stops a failed attempt's message from lingering after
    // a good PIN.
    Staff.signInError = if (a.ok) "" else a.error
    if (a.ok) {
        // Staff who must be on the clock (and aren't, while online) get the clock-in prompt first.
        if (a.mustClockIn && !a.clockedIn && !a.offline) mustClock.value = Pair(pin, a)
        else startSession(training, db, employee, logged, clockPinPending, a, pin)
    }
    // True even when only the clock-in prompt opened, so true means the PIN was accepted, not that
    // the session started.
    return a.ok
}
}
