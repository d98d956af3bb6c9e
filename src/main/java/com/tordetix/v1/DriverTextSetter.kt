/*
 * Every branch replaces the state with a value computed from the new input alone and never merges
 * it with the old value, so rejected characters simply disappear. Filters run before length
 * limits, so a limit counts only the kept characters. p1 must be a String except for tag 14, which
 * takes a Boolean, and a wrong type makes the cast throw.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Stores a text field's new value in the state, after the filter or length limit
 * selected by `classId`.
 */
class DriverTextSetter(
    private val receives0State: MutableState<Any?>,
    private val classId: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (classId) {
            // Digits only, at most 6: input "a1b2c3d4e5f6g7" keeps "1234567" and is cut to
            // "123456"; isDigit also accepts non-ASCII decimal digits.
            0 -> {
                val text = p1 as String
                receives0State.value = buildString {
                    for (char in text) {
                        if (char.isDigit()) append(char)
                    }
                }.take(6)
            }
            1 -> {
                receives0State.value = (p1 as String).take(200)
            }
            // Trims both ends and applies no length limit.
            2 -> {
                receives0State.value = (p1 as String).trim()
            }
            // Digits and dots up to 8 characters; the number of dots is not limited, so "12.3.4"
            // is stored unchanged.
            3 -> {
                receives0State.value = buildString {
                    for (char in p1 as String) {
                        if (char.isDigit() || char == '.') append(char)
                    }
                }.take(8)
            }
            // Same filter as tag 3 with a 7-character limit; for example, "123.4567" becomes
            // "123.456".
            4 -> {
                receives0State.value = buildString {
                    for (char in p1 as String) {
                        if (char.isDigit() || char == '.') append(char)
                    }
                }.take(7)
            }
            5 -> {
                receives0State.value = p1 as String
            }
            6 -> {
                receives0State.value = (p1 as String).take(100)
            }
            7 -> {
                receives0State.value = (p1 as String).take(30)
            }
            8 -> {
                receives0State.value = (p1 as String).take(40)
            }
            9 -> {
                receives0State.value = buildString {
                    for (char in p1 as String) {
                        if (char.isDigit()) append(char)
                    }
                }.take(10)
            }
            // Trimming comes before take, so leading spaces do not use up the 120-character limit:
            // "  abc" is stored as "abc".
            10 -> {
                receives0State.value = (p1 as String).trim().take(120)
            }
            11 -> {
                receives0State.value = (p1 as String).take(200)
            }
            12 -> {
                receives0State.value = (p1 as String).take(300)
            }
            13 -> {
                receives0State.value = p1 as String
            }
            14 -> {
                receives0State.value = p1 as Boolean
            }
            15 -> {
                // The limit of 19 applies to whatever GiftCards.digits returns.
                receives0State.value = GiftCards.digits(p1 as String).take(19)
            }
            16 -> {
                receives0State.value = p1 as String
            }
            17 -> {
                receives0State.value = (p1 as String).take(200)
            }
            18 -> {
                receives0State.value = p1 as String
            }
            19 -> {
                receives0State.value = (p1 as String).take(200)
            }
            20 -> {
                receives0State.value = p1 as String
            }
            21 -> {
                receives0State.value = (p1 as String).take(40)
            }
            22 -> {
                receives0State.value = (p1 as String).trim().take(120)
            }
            23 -> {
                receives0State.value = p1 as String
            }
            24 -> {
                // isLetterOrDigit keeps letters of any script, so "é" survives, while spaces and
                // punctuation are dropped before the 6-character cut.
                receives0State.value = buildString {
                    for (char in p1 as String) {
                        if (char.isLetterOrDigit()) append(char)
                    }
                }.take(6)
            }
            25 -> {
                receives0State.value = (p1 as String).take(40)
            }
            26 -> {
                receives0State.value = buildString {
                    for (char in p1 as String) {
                        if (char.isDigit()) append(char)
                    }
                }.take(15)
            }
            27 -> {
                receives0State.value = (p1 as String).take(20)
            }
            28 -> {
                receives0State.value = (p1 as String).take(120)
            }
            else -> receives0State.value = (p1 as String).take(120)
        }
    }

}
