/*
 * Draws one of three views chosen by kind: a numeric keypad for entering a quantity, a cash order
 * header, or a table header asking which server. The number start and the payload v are read
 * differently per kind. For kind 0, v must be a MutableState<String>; for the other kinds it must
 * be a JSONObject, and any other type throws ClassCastException. On the keypad the display reads
 * the shared state, and each key press goes to a remembered ZDayLambda2 built from the key and
 * that same state.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

// kind 0: quantity keypad, kind 1: cash order header, otherwise: table header
class OrderLookQtyPad(
    @JvmField val start: Int,
    @JvmField val kind: Int,
    @JvmField val v: Any?
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        val number = start
        val target = v
        when (kind) {
            0 -> {
                val spacing = 8f
                val horizontal = Alignment.CenterHorizontally
                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(spacing.dp),
                    horizontalAlignment = horizontal,
                ) {
                    // The state holds the digits typed so far; the key handlers below write to
                    // this same instance.
                    val state = target as MutableState<String>
                    var str = state.value
                    // A blank entry shows start as a placeholder without changing the state, e.g.
                    // state "" and start 2 displays "2".
                    if (str.isBlank()) str = number.toString()
                    Text(
                        str, Modifier.fillMaxWidth(), fontSize = 40.sp, fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center,
                    )
                    // Four rows of three keys; the last row holds CLEAR, 0 and a backspace key.
                    for (cells in listOf(
                        listOf("1", "2", "3"),
                        listOf("4", "5", "6"),
                        listOf("7", "8", "9"),
                        listOf("CLEAR", "0", "⌫")
                    )) {
                        val pt = Alignment.Top
                        Row(horizontalArrangement = Arrangement.spacedBy(spacing.dp), verticalAlignment = pt) {
                            for (key in cells) {
                                // multi-character keys (CLEAR) get their own colour
                                val cok = if (key.length > 1) Color(4284099114L) else OrderLook.dark
                                // Keyed on the key text, so each button keeps the same handler
                                // object across recompositions.
                                val onClick = remember(key) { ZDayLambda2(key, state, 11) }
                                // This cast only succeeds if ZDayLambda2 implements a no-argument
                                // function type.
                                val function = onClick as () -> Unit
                                val zero = 0f
                                SqButton(
                                    function, Modifier.width(84.dp).height(64.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = cok),
                                    contentPadding = PaddingValues(zero.dp),
                                ) { Text(key, fontSize = 22.sp, fontWeight = FontWeight.Bold) }
                            }
                        }
                    }
                }
            }
            1 -> {
                // optString gives "" when "order_no" is absent, so the header then reads "# - cash
                // …".
                val s = (target as JSONObject).optString("order_no")
                Text("#" + s + " - cash " + Driver.money(number), fontWeight = FontWeight.ExtraBold)
            }
            else -> {
                val s = (target as JSONObject).optString("label")
                // e.g. label "5" and start 3 show "TABLE 5 • 3 guests • WHICH SERVER?".
                Text("TABLE " + s + " • " + number + " guests • WHICH SERVER?")
            }
        }
    }
}
