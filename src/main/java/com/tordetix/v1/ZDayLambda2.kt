/*
 * Click handler that writes a key's text into a shared string state, with an editing rule chosen
 * by classId. Most ids just replace the value with the text. Ids 0xa, 0xb and 0xf act as numeric
 * keypads with backspace, leading-zero trimming and length limits. Ids 0x10 and 0x11 toggle a
 * selection.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

class ZDayLambda2(
    val text: String,
    val state: MutableState<String>,
    val classId: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        when (classId) {
            // Ids 0x0 to 0x9 overwrite the state with the key text unchanged.
            0x0 -> state.value = text
            0x1 -> state.value = text
            0x2 -> state.value = text
            0x3 -> state.value = text
            0x4 -> state.value = text
            0x5 -> state.value = text
            0x6 -> state.value = text
            0x7 -> state.value = text
            0x8 -> state.value = text
            0x9 -> state.value = text
            // backspace removes the last digit, otherwise append without leading zeros, at most 6 digits
            0xa -> state.value =
                if (text == "⌫") state.value
                    .dropLast(
                        1
                    ) else
                (state.value + text).trimStart('0').take(
                    6
                )

            // two-digit pad with a CLEAR key
            0xb -> state.value =
                if (text == "CLEAR") "" else
                if (text == "⌫") state.value.dropLast(
                    1
                ) else if (state.value.length < 2) (state.value + text).trimStart(
                    '0'
                ) else state.value

            0xc -> state.value = text
            0xd -> state.value = text
            0xe -> state.value = text
            // Keypad with a C key that clears; digits are appended, leading zeros stripped and the
            // result cut to seven characters, so "0" then "5" gives "5".
            0xf -> state.value =
                if (text == "C") "" else if (text == "⌫") state.value.dropLast(1) else (state.value + text).trimStart(
                    '0'
                ).take(7)

            // toggle selection: picking the selected value again clears it
            0x10 -> state.value = if (state.value == text) "" else text

            // Same toggle as 0x10: tapping "A" while the value is "A" gives an empty string.
            0x11 -> state.value = if (state.value == text) "" else text

            0x12 -> state.value = text
            0x13 -> state.value = text
            else -> state.value = text
        }
    }
}
