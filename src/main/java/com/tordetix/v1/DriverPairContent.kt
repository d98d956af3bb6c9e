/*
 * Draws one Compose label chosen by the integer classId, reading the current value of a shared
 * MutableState that each branch casts to the type it expects: Boolean for busy or toggle labels,
 * String for entered amounts or modes, and Number, OrderInfo or JSONObject for a few others.
 * invoke is the entry point, and it reads state.value during composition, so a change to that
 * MutableState makes Compose recompose and redraw the text. The casts are unchecked, so a state
 * whose value type doesn't match its classId throws ClassCastException. classId 28 delegates to a
 * private helper, and any id outside 0 to 28 falls into the final Boolean branch.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/**
 * Label content for buttons and list items across several screens; [classId] picks which label is drawn
 * and [state] holds the value that label depends on.
 */
class DriverPairContent(val state: MutableState<*>, val classId: Int) {

    /**
     * Label for classId 28, drawn by a separate method.
     */
    @Composable
    private fun resetTestDataButtonLabel() {
        // true shows the clearing label and false the clear-all label. The text style is the
        // theme's titleMedium typography.
        Text(if (state.value as Boolean) "CLEARING\u2026" else "CLEAR ALL TEST DATA",
            fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium)
    }

    /**
     * The operator form lets an instance be called like a composable lambda. The branch is fixed
     * by classId at construction, while the text follows state.value on each recomposition.
     */
    @Composable
    operator fun invoke(receiver: Any?) {
        // These shared strings are reused by several branches so that their busy and toggle
        // wording stays identical.
        val front = "FRONT"
        val sending = "SENDING\u2026"
        val companion = Modifier.Companion
        val back = "BACK"
        val checking = "CHECKING\u2026"
        val state = this.state
        when (classId) {
            0 -> {
                // false shows START and true shows CHECKING…, which is the pattern most Boolean
                // branches follow.
                val label = if (!(state.value as Boolean)) "START" else checking
                val weight = FontWeight.ExtraBold
                Text(label, fontSize = 20.sp, fontWeight = weight)
            }
            1 -> {
                val label = if (!(state.value as Boolean)) "CANCEL" else back
                val weight = FontWeight.ExtraBold
                Text(label, fontSize = 22.sp, fontWeight = weight)
            }
            2 -> {
                Text(if (!(state.value as Boolean)) "APPROVE" else checking, fontWeight = FontWeight.Bold)
            }
            3 -> {
                Text(if (state.value as Boolean) "Hide settings" else "Settings", color = Color(0xFF5D6B7B))
            }
            4 -> {
                Text(if (!(state.value as Boolean)) "\u2709 SEND LINK BY TEXT" else sending,
                    fontWeight = FontWeight.Bold)
            }
            5 -> {
                // false gives "CAMERA (BACK)" and true gives "CAMERA (FRONT)".
                Text("\ud83d\udcf7 CAMERA (" + (if (!(state.value as Boolean)) "BACK" else front) + ")",
                    fontWeight = FontWeight.Bold)
            }
            6 -> {
                // Only a zero-length string falls back to 10, so "25" shows "+ ADD 25" while a
                // whitespace-only value is shown as it is.
                Text(if ((state.value as String).length == 0) "+ ADD 10"
                    else "+ ADD " + (state.value as String), fontWeight = FontWeight.ExtraBold)
            }
            7 -> {
                Text(if (state.value as Boolean) "\u2713 VOIDED" else "VOIDED",
                    fontWeight = FontWeight.Bold, maxLines = 1)
            }
            8 -> {
                val label = if (state.value as Boolean) "\u2026" else "READY"
                Text(label, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)
            }
            9 -> {
                Text(if (state.value as Boolean) "BACKING UP\u2026" else "BACKUP NOW",
                    fontWeight = FontWeight.Bold)
            }
            10 -> {
                Text("\ud83d\udcf7 SCAN REWARDS CARD (" +
                    (if (!(state.value as Boolean)) "BACK" else front) + ")", fontWeight = FontWeight.ExtraBold)
            }
            11 -> {
                val value = state.value as String
                // isBlank treats whitespace as empty, so "  " shows "ADD TIP $0" and "5" shows
                // "ADD TIP $5".
                Text("ADD TIP \$" + (if (value.isBlank()) "0" else value), fontWeight = FontWeight.ExtraBold)
            }
            12 -> {
                // The match is exact and case-sensitive, so "item" or any other value shows the
                // order-discount label.
                Text(if ((state.value as String) == "ITEM")
                    "\u2715 REMOVE ITEM DISCOUNT" else "\u2715 REMOVE ORDER DISCOUNT", fontWeight = FontWeight.ExtraBold)
            }
            13 -> {
                Text(if (!(state.value as Boolean)) "AUTHORIZE" else checking)
            }
            14 -> {
                Text(if (state.value as Boolean) "CHECKING..." else "CHECK SERVER")
            }
            15 -> {
                Text(if (state.value as Boolean) "APPLYING..." else "CONFIRM APPLY")
            }
            16 -> {
                Text(if ((state.value as String) == "ADD") "ADD SELECTED TO GROUPS" else "MOVE SELECTED ITEMS")
            }
            17 -> {
                // A blank value shows the placeholder; otherwise the stored text itself is the
                // label, cut to one line.
                Text(if ((state.value as String).isBlank()) "SELECT DATE & TIME"
                    else state.value as String, maxLines = 1)
            }
            18 -> {
                // Horizontally centred column holding the meal label and its underlined caption
                val horizontal = Alignment.Companion.CenterHorizontally
                Column(companion, horizontalAlignment = horizontal) {
                    // Only the exact string "YES" selects the meal-chosen wording; every other
                    // value shows the offer.
                    val label = if ((state.value as String) == "YES") "MEAL \u2713  (CHANGE)"
                    else "MAKE IT A MEAL"
                    Text(label, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineSmall)
                    // The caption passed to Qr.Under follows the same "YES" test as the headline
                    // above it.
                    Qr.Under(if ((state.value as String) == "YES") "MEAL"
                    else "MAKE IT A MEAL", 16.sp)
                }
            }
            19 -> {
                Text(if (state.value as Boolean) "HIDE COPY OPTIONS"
                    else "COPY SETTINGS FROM ANOTHER CHOICE (OPTIONAL)")
            }
            20 -> {
                Text(if (state.value as Boolean) "CLOSE PRICES" else "ACTION PRICES", maxLines = 1)
            }
            21 -> {
                Text(if (state.value as Boolean) "CLOSE ADD MORE CHOICES"
                    else "+ ADD MORE CHOICES", fontWeight = FontWeight.Bold)
            }
            22 -> {
                // toInt truncates, so a value of 0.5 becomes 0 and shows CONTINUE, while any value
                // that is nonzero after truncation shows OPEN DRAWER.
                Text(if ((state.value as Number).toInt() == 0) "CONTINUE" else "OPEN DRAWER")
            }
            23 -> {
                // The text is whatever OrderInfo.label() returns, followed by a pencil sign.
                Text((state.value as OrderInfo).label() + " \u270e", color = Color(0xFF096AC4),
                    fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.labelMedium)
            }
            24 -> {
                Qr.BiText(if (!(state.value as Boolean)) "SEND" else sending, FontWeight.ExtraBold, 18.sp)
            }
            25 -> {
                // A true result from FutureUi.parked on the JSONObject selects the change wording.
                Text(if (FutureUi.parked(state.value as JSONObject))
                    "\ud83d\udcc5 CHANGE FUTURE ORDER" else "\ud83d\udcc5 FUTURE ORDER (CATERING)")
            }
            26 -> {
                val lower = (state.value as String).lowercase()
                // The value is lowercased before it is inserted, so "Pending" becomes "No pending
                // orders".
                val label = "No $lower orders"
                Text(label, companion.padding(20.dp), color = Color.White)
            }
            27 -> {
                Text(if (state.value as Boolean) "HIDE DATE RANGE  \u25b2"
                    else "SEARCH A DATE RANGE  \u25bc", fontWeight = FontWeight.Bold)
            }
            // This id has its own method but follows the same Boolean toggle pattern as the inline
            // branches.
            28 -> resetTestDataButtonLabel()
            else -> {
                // Every classId without a branch of its own lands here and is read as a Boolean.
                Text(if (state.value as Boolean) "LOADING..." else "REFRESH SERVER CHECKS")
            }
        }
    }
}
