/*
 * Draws the gift card adjustment controls, choosing by classId between a confirm button and an
 * amount entry area. Both branches work only through the two MutableState holders: pinFor holds
 * "ADJUST" or the chosen mode key "%" or "$", and adjReason holds the typed amount, so the caller
 * reads each tap and keystroke from them.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class AllGiftCardsPanelAdjustContent(
    private val adjCents: Long,
    private val pinFor: MutableState<String>,
    private val adjReason: MutableState<String>,
    private val classId: Int
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            // Confirm stays disabled until adjCents is positive and a non-blank amount is typed,
            // so with adjCents 0 or adjReason "  " it cannot be tapped.
            0 -> {
                // Confirm button: asks for the manager PIN before the adjustment runs
                Button(
                    onClick = { pinFor.value = "ADJUST" },
                    enabled = adjCents > 0 && !adjReason.value.isBlank()
                ) {
                    Text("APPLY")
                }
            }

            else -> {
                val gap = 8.dp
                Column(
                    verticalArrangement = Arrangement.spacedBy(gap),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(gap),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each mode button stores its key in pinFor and clears the typed amount,
                        // so digits never carry over between percent and dollars; the selected key
                        // is drawn blue and the other grey, and both are grey when pinFor holds
                        // neither key.
                        for ((key, label) in listOf("%" to "% OF ORDER", "$" to "$ AMOUNT")) {
                            Button(
                                onClick = {
                                    pinFor.value = key
                                    adjReason.value = ""
                                },
                                modifier = Modifier.weight(1f).height(52.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color(if (pinFor.value == key) 0xFF1685F8 else 0xFF394149)
                                )
                            ) {
                                Text(label)
                            }
                        }
                    }
                    // Adds a "$" prefix or a "%" suffix for the active mode and shows "0" for a
                    // blank entry: mode "$" with "12.5" shows "$12.5", and mode "%" with "" shows
                    // "0%".
                    val text = (if (pinFor.value == "$") "$" else "") +
                        (adjReason.value.let { reason ->
                            if (reason.isBlank()) "0" else reason
                        }) +
                        (if (pinFor.value == "%") "%" else "")
                    PosAmountDisplay(
                        text,
                        { adjReason.value = "" }
                    )
                    // The boolean is true only in dollar mode, and the fourth argument is 100.0 in
                    // percent mode and otherwise adjCents in dollars (2500 cents gives 25.0).
                    PosKeypad(
                        adjReason.value,
                        { adjReason.value = it },
                        pinFor.value == "$",
                        if (pinFor.value != "%") adjCents / 100.0 else 100.0,
                        44
                    )
                }
            }
        }
    }
}
