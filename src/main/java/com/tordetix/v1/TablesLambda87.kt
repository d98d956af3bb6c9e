/*
 * Turns one keypad key press into a new text value for the callback, with the editing rule chosen
 * by classId: trimmed digit entry, a cents amount, or a length-capped string.
 */
package com.tordetix.v1

import java.util.Locale

internal class TablesLambda87(
    private val classId: Int,
    private val key: String,
    private val current: String,
    private val callback: (String) -> Unit
) : Function0<Unit> {

    /**
     * This secondary constructor always selects mode 1, the amount keypad.
     */
    constructor(key: String, callback: (String) -> Unit, current: String) : this(1, key, current, callback)

    override fun invoke() {
        when (classId) {
            0 -> {
                // C clears and backspace drops one character. Any other key is appended, leading
                // zeros are trimmed and at most 6 characters are kept, so current 0 with key 7
                // gives 7.
                callback(if (this.key == "C") "" else if (this.key == "⌫") current.dropLast(1) else (current + this.key).trimStart('0').take(6))
            }

            1 -> {  // Amount keypad: CLEAR, backspace, last 7 digits as cents
                val next = when (this.key) {
                    "CLEAR" -> ""
                    "⌫" -> current.replace(".", "").dropLast(1).let { d ->
                        if (d.isEmpty()) "" else String.format(Locale.US, "%.2f", (d.toLongOrNull() ?: 0L) / 100.0)
                    }
                    else -> ((current.replace(".", "") + this.key).takeLast(7).toLongOrNull() ?: 0L)
                        .let { String.format(Locale.US, "%.2f", it / 100.0) }
                }
                callback(next)
            }

            else -> {
                callback(when (this.key) {
                    "CLEAR" -> ""
                    "⌫" -> current.dropLast(1)
                    else -> if (current.length < 10) current + this.key else current
                })
            }
        }
    }
}
