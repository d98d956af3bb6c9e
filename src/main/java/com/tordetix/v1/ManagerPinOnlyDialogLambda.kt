/*
 * Builds the manager PIN dialog's body and OK button around three shared states: pin holds the
 * typed digits, busy marks a check in flight and error holds the last failure message. Typing on
 * the pad replaces pin and clears error. OK submits the PIN and a badge submits its uid, both
 * through functions that set and clear busy and, on failure, empty pin and set error.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

/** Confirm button of the manager PIN dialog; usable once at least four digits are entered. */
@Composable
internal fun ManagerPinOnlyDialogLambda(
    scope: CoroutineScope,
    need: String?,
    title: String,
    approved: () -> Unit,
    busy: MutableState<Boolean>,
    pin: MutableState<String>,
    error: MutableState<String>,
) {
    // Example: with three digits the button stays disabled, and the fourth digit enables it unless
    // a check is running.
    val digits = pin.value.length
    // Remembered only on scope, need, title and approved; it reads pin.value at click time, so it
    // needs no rebuild per digit.
    Button(
        onClick = remember(scope, need, title, approved) {
            { submitManagerPin(pin.value, need, scope, title, approved, busy, pin, error) }
        },
        enabled = digits >= 4 && !busy.value,
    ) {
        if (busy.value) {
            CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp, color = H2)
            Spacer(Modifier.width(8.dp))
        }
        Text("OK", fontWeight = FontWeight.Bold)
    }
}

/** Body of the manager PIN dialog: prompt, masked entry, PIN pad and the last error. */
@Composable
internal fun ManagerPinOnlyDialogContent(
    scope: CoroutineScope,
    need: String?,
    title: String,
    approved: () -> Unit,
    busy: MutableState<Boolean>,
    pin: MutableState<String>,
    error: MutableState<String>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            if (need != null) "PIN of someone allowed: ".plus(Staff.label(need)) else "MANAGER OR OWNER PIN",
            fontWeight = FontWeight.ExtraBold,
        )
        // The entered PIN is never shown, only one dot per digit.
        val masked = if (pin.value.isBlank()) "\u2014" else "\u25cf".repeat(pin.value.length)
        // This lambda empties the PIN; it touches only pin, so it is remembered once.
        PosAmountDisplay(masked, remember { { pin.value = "" } })
        ManagerPinPad(
            pin.value,
            remember {
                { digits: String ->
                    pin.value = digits
                    // New input wipes the old error, so the text under the pad only reflects the
                    // latest attempt.
                    error.value = ""
                }
            },
            60,
            onBadge = remember(scope, need, title, approved) {
                { uid: String -> submitManagerBadge(uid, need, scope, title, approved, busy, pin, error) }
            },
        )
        if (!error.value.isBlank()) {
            Text(error.value, color = Color.Red, fontWeight = FontWeight.Bold)
        }
    }
}
