/*
 * Picks a button or row label by slot, reading state.value as the type that slot expects, so one
 * class serves many toggles and busy flags. Because the value is read during composition, the
 * label follows every change the caller makes to state.
 */
package com.tordetix.v1

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/** Label of one of several stateful buttons or list rows, picked by [slot]. */
class BankDialogSlotContent(
    private val state: MutableState<Any?>,
    private val slot: Int
) {
    @Composable
    operator fun invoke() {
        // Slots 0, 1, 4–8, 10, 12, 13 and 15–19 cast the value to Boolean, and slot 2 and every
        // unlisted slot cast it to String. A null or other-typed value there throws during
        // composition, while slots 3, 9 and 14 only compare or null-check.
        when (slot) {
            0 -> Text(if (state.value as Boolean) "HIDE FULL REPORT ▲" else "SHOW FULL REPORT ▼",
                fontWeight = FontWeight.Bold)
            1 -> Text(if (state.value as Boolean) "HIDE SEND PREVIEW" else "PREVIEW KITCHEN SEND (NO PRINT)")
            2 -> Text(if ((state.value as String).isBlank()) "PAIR DEVICE" else "PAIR AGAIN")
            // Only the exact string ITEM gives the single-item wording; null or any other value
            // shows VOID ENTIRE ORDER.
            3 -> Text(if (state.value == "ITEM") "VOID SELECTED ITEM" else "VOID ENTIRE ORDER",
                fontWeight = FontWeight.ExtraBold)
            4 -> Text(
                if (state.value as Boolean) "ABC" else "abc",
                fontWeight = FontWeight.ExtraBold, fontSize = 18.sp
            )
            5 -> Text(if (state.value as Boolean) "SHOWING 86 ONLY" else "SHOW 86 ONLY", fontWeight = FontWeight.Bold)
            6 -> Text(
                if (state.value as Boolean) "Nothing is 86 right now." else "Nothing found.",
                color = Color(0xFF53667E)
            )
            7 -> Text(if (state.value as Boolean) "✓ LEFT-HANDED LAYOUT" else "RIGHT-HANDED LAYOUT")
            8 -> Text(if (state.value as Boolean) "ACTIVE" else "INACTIVE (can't sign in)")
            9 -> Text(if (state.value == null) "💵 PAY & PAYROLL" else "💵 PAYROLL REPORT", fontWeight = FontWeight.Bold)
            10 -> Text(
                if (state.value as Boolean) "SENDING…" else "SEND",
                fontWeight = FontWeight.ExtraBold, fontSize = 22.sp
            )
            // The cast to JSONObject? lets null through and shows CLOSE; a JSONObject shows DONE.
            11 -> Text(if ((state.value as JSONObject?) != null) "DONE" else "CLOSE", fontWeight = FontWeight.Bold)
            12 -> Text(if (state.value as Boolean) "BANK OUT ANYWAY" else "BANK OUT", fontWeight = FontWeight.Bold)
            // Slots 13, 16, 18 and 19 negate the flag, but as in slots 10, 15 and 17, true still
            // means the busy label.
            13 -> Text(
                if (!(state.value as Boolean)) "SAVE" else "SAVING…",
                fontWeight = FontWeight.ExtraBold
            )
            14 -> Text(if (state.value != null) "BACK" else "CLOSE")
            15 -> Text(
                if (state.value as Boolean) "SPLITTING…" else "FINISH",
                fontWeight = FontWeight.ExtraBold, fontSize = 22.sp
            )
            16 -> Text(
                if (!(state.value as Boolean)) "SAVE TIP" else "SAVING…",
                fontWeight = FontWeight.ExtraBold
            )
            17 -> Text(if (state.value as Boolean) "WORKING…" else "CHANGE TIP")
            18 -> Text(if (!(state.value as Boolean)) "END TRAINING" else "CHECKING…")
            19 -> Text(if (!(state.value as Boolean)) "OK" else "CHECKING…")
            else -> BiText(
                "START  ▶",
                fontWeight = FontWeight.ExtraBold, fontSize = 24.sp,
                secondary = Words.word(state.value as String, "START"),
                secondaryFontSize = 16.sp
            )
        }
    }
}
