/*
 * Gathers keystrokes into one shared buffer and delivers finished codes to the newest
 * registration. key() filters and buffers events and reschedules the idle task. finish() empties
 * the buffer and then delivers it. push returns the token that pop needs, so registrations can be
 * removed out of order.
 */
package com.tordetix.v1

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

/**
 * Vonalkódolvasó (HID billentyűzet) bevitelének elkapása: a gyorsan érkező karaktereket
 * pufferbe gyűjti, és Enterre/Tabra vagy 250 ms szünet után a verem legfelső figyelőjének
 * adja át, ha legalább 6 karakter jött.
 */
internal object ScanHook {
    class L(val f: (String) -> Unit, val passOnly: Boolean)
    val stack = ArrayList<L>()
    private val buf = StringBuilder()
    private var lastAt = 0L
    private val main = Handler(Looper.getMainLooper())
    private val idle = Runnable { finish() }

    fun finish() {
        main.removeCallbacks(idle)
        val code = buf.toString().trim()
        buf.setLength(0)
        val top = stack.lastOrNull()
        if (top != null && code.length >= 6) top.f(code)
    }

    fun push(f: (String) -> Unit, passOnly: Boolean): L =
        L(f, passOnly).also { stack.add(it) }

    /** A POS input's scan listener ([PosInputsLambda0]) gets each scan as its text. */
    fun push(f: PosInputsLambda0, passOnly: Boolean): L = push({ s: String -> f(s); Unit }, passOnly)

    /** The gift card number entry's scan listener ([GiftCardsScanHandler]) gets each scan as its text. */
    fun push(f: GiftCardsScanHandler, passOnly: Boolean): L = push({ s: String -> f(s); Unit }, passOnly)

    /**
     * Removal matches the token itself, since L keeps default equality, so it drops only its own
     * entry even when that entry is not on top.
     */
    fun pop(token: L) { stack.remove(token) }

    /** true = elnyelte az eseményt. */
    fun key(ev: KeyEvent): Boolean {
        val top = stack.lastOrNull() ?: return false
        val isEnter = ev.keyCode == KeyEvent.KEYCODE_ENTER
                || ev.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                || ev.keyCode == KeyEvent.KEYCODE_TAB
        val uc = ev.getUnicodeChar(ev.metaState)
        val isShift = ev.keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || ev.keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT
        if (!isEnter && uc <= 0 && !isShift) return false
        val now = System.currentTimeMillis()
        // passOnly: futó sorozaton kívül az Enter, a Shift és a számjegyek továbbmennek
        val passThrough = isShift || isEnter || (uc > 0 && Character.isDigit(uc.toChar()))
        // A scan counts as running only while the buffer holds characters and the last key came
        // within 1.5 s; for example, a digit 2 s after the previous key passes through.
        if (top.passOnly && (now - lastAt > 1500L || buf.isEmpty()) && passThrough) return false
        if (ev.action != KeyEvent.ACTION_DOWN) return true // up-szegmens se kavarjon be
        if (now - lastAt > 1500L) buf.setLength(0)
        lastAt = now
        main.removeCallbacks(idle)
        if (isEnter) {
            finish()
        } else {
            // Past 300 characters, keys are still consumed but no longer stored.
            if (uc > 0 && buf.length < 300) buf.append(uc.toChar())
            main.postDelayed(idle, 250L)
        }
        return true
    }
}
