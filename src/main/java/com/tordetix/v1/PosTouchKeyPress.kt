package com.tordetix.v1

import androidx.compose.runtime.MutableState

/**
 * Keeps the value in the one-element array text, so each press reads the result of the previous
 * one, then passes the new value to onValueChange.
 */
internal class PosKeyPress(
    val kbCode: Char,
    val text: Array<String>,
    val keys: PosKeys,
    val onValueChange: (String) -> Unit,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        val current = text[0]
        if (kbCode == '⌫') {
            // Backspace on an empty value leaves it empty.
            text[0] = current.dropLast(1)
            onValueChange(text[0])
        } else {
            // Decimal keys accept a single point, with a leading zero on an empty value
            if (kbCode == '.' && keys == PosKeys.DECIMAL) {
                if (!current.contains('.')) {
                    // "" becomes "0." and "12" becomes "12."; a second point returns without
                    // calling onValueChange.
                    text[0] = (if (current.isEmpty()) "0" else current) + "."
                    onValueChange(text[0])
                }
                return
            }
            text[0] = current + kbCode
            onValueChange(text[0])
        }
    }
}

private class PickupTimeKeyPress(
    val kbCode: Char,
    val state: (String) -> Unit,
    val timeText: MutableState<String>,
    val pickerExpanded: MutableState<String>,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        when (val c = kbCode) {
            'C' -> timeText.value = ""
            '⌫' -> timeText.value = timeText.value.dropLast(1)
            else -> timeText.value = (timeText.value + c).take(4)
        }
        // Every key, including C, sends the reformatted time.
        state(PosPickupTimeKeypadformatted(timeText.value, pickerExpanded.value))
    }
}

/** The pickup time as its keypad shows it: up to four digits typed ("1130") read as hours and minutes
 *  ("11:30"), with [half] (AM / PM) after them when it is set; fewer than three digits stay as typed. */
internal fun PosPickupTimeKeypadformatted(digits: String, half: String): String =
    (if (digits.length < 3) digits else digits.dropLast(2) + ":" + digits.takeLast(2)) + (if (half.isNotBlank() && digits.isNotEmpty()) " $half" else "")
