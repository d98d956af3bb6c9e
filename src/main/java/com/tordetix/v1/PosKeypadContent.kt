package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Key grid of the on-screen keypad. An empty label leaves a blank slot of key size.
internal class PosKeypadContent(
    private val rows: List<List<String>>,
    private val keyHeight: Dp,
    private val live: kotlin.Array<String?>,
    private val digits: Int?,
    private val decimal: Boolean,
    private val max: Double?,
    private val maxWhole: Int,
    private val onValue: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Rows sit 8dp apart, matching the 8dp gap between keys within a row.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            rows.forEach { row ->
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // A blank slot gets the same weight and height as a key, so it still takes one
                    // key's width in its row.
                    row.forEach { k ->
                        if (k.isEmpty()) Spacer(Modifier.weight(1f).height(keyHeight))
                        else {
                            // Pressed state is kept per key slot in composition; the touch handler
                            // sets it on the down and clears it when the pointer lifts.
                            val pressed = remember { mutableStateOf(false) }
                            // The key's action is rebuilt whenever one of its inputs changes.
                            val tap = remember(live, digits, k, decimal, max, maxWhole, onValue) {
                                { keypadKeyAction(live, k, digits, decimal, max, maxWhole, onValue) }
                            }
                            val shape = RoundedCornerShape(14.dp)
                            // Backspace keeps its own colour even while pressed; other keys swap
                            // to the edge colour while held.
                            Surface(
                                modifier = Modifier.weight(1f).height(keyHeight).tapOnTouch(pressed, tap),
                                shape = shape,
                                tonalElevation = 0.dp, shadowElevation = 2.dp,
                                color = when { k == "⌫" -> Color(0xFF3A3142); pressed.value -> keyEdge; else -> keyFace },
                                border = BorderStroke(1.dp, keyEdge)
                            ) { keypadKeyLabel(k) }
                        }
                    }
                }
            }
        }
    }
}

/** A keypad key's label, centred on the key. */
@Composable
internal fun keypadKeyLabel(k: String) {
    androidx.compose.foundation.layout.Box(contentAlignment = Alignment.Center) { KeyFace(k) }
}

/**
 * A keypad key [k] pressed on the value [live] holds: ⌫ takes the last character off, "." starts the
 * decimals once when [decimal] is on, a digit is added (a lone "0" is replaced) unless the value would
 * have more than [digits] digits, more than [maxWhole] digits before the point, or exceed [max].
 */
internal fun keypadKeyAction(live: Array<String?>, k: String, digits: Int?, decimal: Boolean, max: Double?, maxWhole: Int,
                             onValue: (String) -> Unit) {
    val v = live[0].orEmpty()
    when (k) {
        "⌫" -> onValue(v.dropLast(1))
        "." -> if (decimal && "." !in v) onValue(if (v.isEmpty()) "0." else "$v.")
        else -> {
            val next = if (v == "0") k else v + k
            val tooLong = digits != null && next.count { it.isDigit() } > digits
            val tooBig = next.substringBefore('.').length > maxWhole || (max != null && (next.toDoubleOrNull() ?: 0.0) > max)
            if (!tooLong && !tooBig) onValue(next)
        }
    }
}
