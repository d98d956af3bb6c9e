package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// classId 0 shows the seat button, anything else lists the table's checks
class TableMapPanelContent(
    private val classId: Int,
    private val state: MapState,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val obj: JSONObject,
    private val onOpen: (JSONObject) -> Unit,
    private val now: MutableLongState,
    private val hostAt: MutableLongState
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // The action is rebuilt only when one of these keys changes. now and hostAt are
                // held as state objects, not read here.
                val action = remember(state, scope, db, obj, onOpen) {
                    TableMapAction(0, state, onOpen, db, obj, scope, now, hostAt)
                }
                // TableMapAction implements () -> Unit, so it serves directly as the click
                // handler.
                TextButton(action) { Text("Seat") }
            }
            else -> {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (obj2 in arr(obj.optJSONArray("checks"))) {
                        // Keying on obj2 gives each check its own action, even when the list
                        // shifts position.
                        val action = remember(state, scope, db, onOpen, obj2) {
                            TableMapAction(1, state, onOpen, db, obj2, scope, now, hostAt)
                        }
                        Button(action, Modifier.fillMaxWidth().height(52.dp)) {
                            Text(obj2.optString("check_id"))
                        }
                    }
                }
            }
        }
    }
}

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
            OutlinedButton(onClick = { TablesLambda4(18)() }) { Text("Cancel") }
        }
        // Tip: the order # in the title, an ellipsis while there is none.
        else -> Text("ADJUST TIP • ORDER #${table?.optString("order_no") ?: "…"}",
            fontWeight = FontWeight.ExtraBold)
    }
}
