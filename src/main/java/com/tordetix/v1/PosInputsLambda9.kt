/*
 * Builds key handlers for text entry: each captures one key character and the current text, works
 * out the new text and hands it to onChange, with classId choosing a capped append, a plain append
 * or erase, a capped code field, or a cents amount.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.util.Locale

class PosInputsLambda9(
    private val key: Char,
    private val onChange: (String) -> Unit,
    private val value: Any?,
    private val classId: Int,
) : () -> Any? {

    constructor(s: String, function: (String) -> Unit, c: Char) : this(c, function, s, 0)

    constructor(function: (String) -> Unit, c: Char, s: String) : this(c, function, s, 2)

    override fun invoke(): Any? {
        val unit = Unit
        val function = onChange
        val c = key
        val o = value
        when (classId) {
            0 -> {
                val s = o as String
                // Caps the text at 60 characters; a key pressed at the cap is dropped and onChange
                // is not called.
                if (s.length < 60) {
                    function.invoke(s + c)
                }
                return unit
            }
            1 -> {
                val s = o as String
                function.invoke(if (c == '\u232b') s.dropLast(1) else s + c)
                return unit
            }
            2 -> {
                var s = o as String
                if (c == '\u232b') {
                    s = s.dropLast(1)
                } else if (s.length < 10) {
                    s = s + c
                }
                function.invoke(s)
                return unit
            }
            else -> {
                val state = o as MutableState<String>
                val s: String
                if (c != 'C') {
                    if (c != '\u232b') {
                        // Leading zeros are stripped and only the first 7 digits kept: "12" plus
                        // '5' gives "125", and "0" plus '0' gives "".
                        s = (state.value + c).trimStart { it == '0' }.take(7)
                    } else {
                        s = state.value.dropLast(1)
                    }
                } else {
                    s = ""
                }
                state.value = s
                val locale = Locale.US
                val l = state.value.toLongOrNull()
                // The digits are read as cents, so "125" becomes "1.25" and an empty or unparsable
                // value becomes "0.00".
                function.invoke(String.format(locale, "%.2f", (l ?: 0L) / 100.0))
                return unit
            }
        }
    }
}
