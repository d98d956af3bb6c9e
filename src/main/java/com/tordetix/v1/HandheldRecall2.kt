/*
 * Draws a full-screen recall panel that lists open orders as tappable buttons and keeps no state
 * of its own. The caller supplies the rows, the mine flag and any error text, and gets taps back
 * through onMine, onOpen and onClose. The rows are filtered again on every recomposition, so
 * flipping mine re-filters the same data without a reload.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

@Composable
fun HandheldRecall(
    db: TordetixDb,
    scope: CoroutineScope,
    station: String,
    rows: List<JSONObject>?,
    mine: Boolean,
    err: String,
    onMine: (Boolean) -> Unit,
    onOpen: (JSONObject) -> Unit,
    onClose: () -> Unit,
) {
    // Full-screen panel listing the open orders.
    androidx.compose.material3.Surface(
        modifier = Modifier.fillMaxSize(),
        color = HhPanel,
    ) {
        // The status and navigation bar insets are applied before the 10 dp padding, so the
        // padding starts at the edge of the visible area.
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title takes weight 1, which pushes the CLOSE button to the right edge.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "RECALL • OPEN ORDERS",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.weight(1f),
                )
                OutlinedButton(onClick = onClose) { Text("CLOSE") }
            }
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The button whose value equals mine is drawn in HhBlue and the other in HhMid. A
                // tap only reports the value, so the caller must update mine for the highlight to
                // move.
                listOf(false to "ALL STATIONS", true to "MINE").forEach { (v, lbl) ->
                    Button(
                        onClick = { onMine(v) },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (mine == v) HhBlue else HhMid,
                        ),
                        modifier = Modifier.weight(1f).height(46.dp),
                    ) { Text(lbl) }
                }
            }
            // Blank error text shows nothing, so the caller can clear the message by passing an
            // empty string.
            if (err.isNotBlank()) {
                Text(err, color = androidx.compose.ui.graphics.Color(0xFFFF8080), fontWeight = FontWeight.Bold)
            }
            // "Mine" = orders whose updated_by or info.handheld names this station.
            val shown = rows?.filter { o ->
                !mine || o.optString("updated_by") == station || o.optJSONObject("info")?.optString("handheld") == station
            }
            when {
                // shown is null only when rows is null, which means the data has not arrived yet.
                // A list that is empty after filtering falls to the next branch instead.
                shown == null -> Text("Loading…", color = Color.LightGray)
                shown.isEmpty() -> Text(
                    "No open orders.",
                    color = Color.LightGray,
                )
                else -> LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Each button shows the order's name and hands that same JSONObject back
                    // through onOpen.
                    items(shown) { order ->
                        PosTouchButton(
                            text = { androidx.compose.material3.Text(order.optString("name")) },
                            onClick = { onOpen(order) },
                            modifier = Modifier.fillMaxWidth().height(68.dp),
                            containerColor = HhMid,
                        )
                    }
                }
            }
        }
    }
}
