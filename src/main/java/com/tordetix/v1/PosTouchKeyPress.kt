package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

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

/** The pickup time's keypad: up to four digits, C, backspace and AM / PM, each key sending the time
 *  as shown ([PosPickupTimeKeypadformatted]) to [onValue]; DONE runs [onClose]. */
@Composable
internal fun PosPickupTimeKeypad(value: String, onValue: (String) -> Unit, onClose: () -> Any) {
    val digits = remember { mutableStateOf(value.substringBefore(' ').filter { it.isDigit() }.take(4)) }
    val half = remember { mutableStateOf(value.substringAfter(' ', "").trim()) }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(PosPickupTimeKeypadformatted(digits.value, half.value), fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
        for (row in listOf("123", "456", "789", "C0\u232b")) Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (c in row) Button({ PickupTimeKeyPress(c, onValue, digits, half)() }, Modifier.size(64.dp)) { Text(c.toString(), fontSize = 22.sp) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (h in listOf("AM", "PM")) Button({ half.value = h; onValue(PosPickupTimeKeypadformatted(digits.value, h)) }) { Text(h) }
            Button({ onClose() }) { Text("DONE") }
        }
    }
}
