/*
 * Renders one of three Compose text layouts for a table-map panel, chosen by variant: an ownership
 * line, a count-and-total tile, or an order header. The JSON object supplies label, count, cents
 * or order_no. The two-argument constructor fixes variant 0, the only branch that needs a non-null
 * object.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import org.json.JSONObject

internal class TableMapPanelContent16(val from: String, val t: JSONObject?, val variant: Int) {

    constructor(t: JSONObject, from: String) : this(from, t, 0)

    @Composable
    operator fun invoke() {
        // Any variant other than 0 or 1, negatives included, falls through to the order header.
        when (variant) {
            // Whose table this is.
            0 -> Text("TABLE ${t!!.optString("label")} IS ${from.uppercase()}'S")
            // Summary tile: label, then count and total.
            1 -> Column(Modifier.padding(horizontal = 12.dp, vertical = 6.dp)) {
                Text(
                    AdjustmentsReport.label(from),
                    color = Color.LightGray,
                    style = MaterialTheme.typography.labelMedium
                )
                // optInt gives 0 for a missing key and the elvis covers a null object, so an empty
                // tile reads "0" with a zero total.
                val count = t?.optInt("count") ?: 0
                Text(
                    "$count \u2022 ${LiveV2Codec.money(t?.optInt("cents") ?: 0)}",
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            }
            // Order header; shows an ellipsis until the order number is known.
            else -> {
                // optString returns an empty string for a missing key, so the ellipsis appears
                // only when the object itself is null.
                val orderNo = t?.optString("order_no") ?: "\u2026"
                Text("$from \u2022 ORDER #$orderNo", fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
