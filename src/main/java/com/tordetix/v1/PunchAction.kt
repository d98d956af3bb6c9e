package com.tordetix.v1

import android.app.Activity

/**
 * Server-authoritative time clock from the sign-in keypad: punches the employee IN or OUT,
 * whichever they currently aren't. Offline → can't clock; says so.
 *
 * Safeguard: when "handheld_signout_charging" is on and this pad is a handheld that is NOT
 * connected to power, refuse to clock OUT and point to the charger instead. Managers/owners
 * are exempt; without an activity the charge check passes. Clocking IN is never blocked.
 */
class PunchAction (private val db: TordetixDb, private val activity: Activity?) {
    // null = offline (couldn't reach anyone).
    suspend operator fun invoke (pin: String): String {
        // A null auth means the server could not be reached.
        val a = Staff.auth(db, pin) ?: return "⚠ Server not reachable — the time clock needs the server"
        if (!a.ok) return "⚠ " + a.error
        // Only a clock-OUT is checked. With no activity the elvis gives true, so the charger check
        // passes.
        if (a.clockedIn && a.employee?.role !in setOf("MANAGER", "OWNER")
            && db.setting("handheld_signout_charging", "false") == "true"
            && Handheld.on && !(activity?.let { AppInfo.charging(it) } ?: true)) return "⚠ " + "Put the handheld on the charger to sign out".replace("sign out", "clock out") + " (or clock out at a register)"
        // The punch is the opposite of the current state: clocked in gives OUT, otherwise IN.
        return Staff.punch(db, pin, if (a.clockedIn) "OUT" else "IN")
    }
}
