/*
 * Draws a kiosk number pad. It shows a dark display box with `shown` (placeholder styling is
 * passed through), three rows of digits, a row with 0 and backspace, and a bottom row with CLEAR
 * and an OK key. The pad keeps no state of its own. Each key works out the next entry from `value`
 * and hands it to `onValue`, so the caller must pass that string back as `value` before the next
 * press builds on it.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun KioskNumberPadContent(
    placeholder: Boolean,
    shown: String,
    onValue: (String) -> Unit,
    value: String,
    okText: String,
    okEnabled: Boolean,
    onOk: () -> Unit
) {
    Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
        Surface(
            color = Color(0xFF0F1418),
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            KioskKeyContent(
                placeholder = placeholder,
                text = shown,
                fontSp = 4
            )
        }
        // A space leaves an empty slot in the last row
        listOf("123", "456", "789", " 0⌫").forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                // Each character becomes one cell of equal weight, so in " 0⌫" the spacer holds
                // the first column and 0 lines up under 8.
                row.forEach { ch ->
                    if (ch == ' ') {
                        Spacer(Modifier.weight(1f).height(66.dp))
                    } else {
                        val label = ch.toString()
                        // The lambda is remembered with `value` as a key, so it is rebuilt for
                        // each new entry; without that, presses would work on an old entry.
                        KioskKey(
                            text = label,
                            color = if (ch == '⌫') Color(0xFF763FE8) else Color(0xFF465563),
                            modifier = Modifier.weight(1f),
                            onClick = remember(onValue, ch, value, 10) {
                                {
                                    // Backspace on a blank entry sends ""; otherwise "123" becomes
                                    // "12". A digit pressed at ten characters sends the entry back
                                    // unchanged.
                                    if (ch == '⌫') onValue(if (value.isBlank()) "" else value.dropLast(1))
                                    else onValue(if (value.length >= 10) value else value + ch)
                                }
                            }
                        )
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(7.dp)) {
            KioskKey(
                "CLEAR",
                Color(0xFFD93631),
                Modifier.weight(1f),
                enabled = true,
                onClick = remember(onValue) { { onValue("") } }
            )
            // The 1.5 weight makes OK wider than CLEAR. It stays clickable even when greyed out,
            // and the check inside the click decides whether anything happens.
            KioskKey(
                okText,
                if (okEnabled) Color(0xFF12A83E) else Color(0xFF3A4550),
                Modifier.weight(1.5f),
                enabled = true,
                onClick = remember(okEnabled, onOk) {
                    {
                        if (okEnabled) onOk()
                    }
                }
            )
        }
    }
}
