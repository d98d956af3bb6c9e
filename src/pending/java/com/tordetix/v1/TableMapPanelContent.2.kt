package com.tordetix.v1

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import org.json.JSONObject

// Title and strip content of the table map panel, picked by kind.
@Composable
fun TableMapPanelContent(table: JSONObject?, kind: Int) {
    // Kinds 0, 1 and 2 read the table with !!, so a null table throws there; only other kinds
    // tolerate null and show an ellipsis instead of the order number.
    when (kind) {
        // Asks which check of the table to pick.
        0 -> Text("TABLE ${table!!.optString("label")} • which check?")
        // The table and its server.
        1 -> Text("TABLE ${table!!.optString("label")} • ${table.optString("server")}")
        // A strip asking for a free table for the waiting party,
        // with a button to leave.
        2 -> Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the text all the width the Cancel button leaves, which keeps the
            // button at the end of the row.
            Text(
                "Tap a FREE table for ${table!!.optString("name")}" +
                    " (${table.optInt("party")} guests)",
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.ExtraBold,
                color = Color.White,
            )
            OutlinedButton(onClick = { tableMapPanelQuitSelect() }) { Text("Cancel") }
        }
        // Tip: the order # in the title, an ellipsis while there is none.
        else -> Text("ADJUST TIP • ORDER #${table?.optString("order_no") ?: "…"}",
            fontWeight = FontWeight.ExtraBold)
    }
}
