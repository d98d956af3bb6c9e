/*
 * Composables for the unpaid-order bar: a one-line label summarising the list and its first order,
 * and two buttons that clear note, one of which also drops first from orders.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONObject

@Composable
internal fun KioskUnpaidOrderLabel(
    first: JSONObject,
    orders: State<List<*>>,
    note: State<String>,
) {
    // Plural suffix: 1 order gives ORDER, 2 give ORDERS.
    val ticketSuffix = if (orders.value.size > 1) "S" else ""
    val orderNo = first.optString("order_no")
    // A missing info object gives an empty name, and optString gives an empty string for a missing
    // name.
    val customerName = (first.optJSONObject("info")?.optString("name")) ?: ""
    // A non-blank note replaces the tap prompt.
    val action = if (note.value.isNotBlank()) "  •  ${note.value}" else "  •  TAP TO PAY"
    Text(
        "💰 ${orders.value.size} KIOSK ORDER$ticketSuffix NOT PAID • #$orderNo $customerName$action",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 7.dp),
        color = Color.White,
        fontWeight = FontWeight.ExtraBold,
        maxLines = 1,
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
internal fun KioskUnpaidOrderButton(
    first: JSONObject,
    orders: MutableState<List<JSONObject>>,
    note: MutableState<String>,
) {
    Button(
        remember(first) {
            {
                // Identity comparison removes this exact object, not other orders with equal
                // content.
                orders.value = orders.value.filterNot { it === first }
                note.value = ""
            }
        },
    ) {
        Text("HIDE")
    }
}

@Composable
internal fun KioskUnpaidOrderButtonAlt(
    first: JSONObject,
    orders: MutableState<List<JSONObject>>,
    note: MutableState<String>,
) {
    Button(
        remember(first) {
            {
                note.value = ""
            }
        },
    ) {
        Text("OK")
    }
}
