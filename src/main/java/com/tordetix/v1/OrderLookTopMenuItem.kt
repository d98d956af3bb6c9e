package com.tordetix.v1

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.json.JSONArray

// kind 0: menu entry, kind 1: card list row, otherwise: labelled switch row
class OrderLookTopMenuItem(
    @JvmField val open: Any?,
    @JvmField val kind: Int
) {
    /**
     * Row content picked by kind. open is the menu's open state for a menu entry, a JSONArray of
     * entries for a card row, and the settings map for a switch row.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(o: Any?, o1: Any?) {
        when (kind) {
            0 -> {
                val t = o as String
                val f = o1 as Function0<*>
                // The remembered handler is rebuilt only when f changed. A change in t alone
                // keeps the old handler, which captures f and open.
                val onClick = remember(f) {
                    { (open as MutableState<Any?>).value = false; (f as () -> Unit)() }
                }
                DropdownMenuItem(
                    text = { FloorTileLambda(t, 3)() }, onClick = onClick, modifier = Modifier.height(54.dp),
                )
            }
            1 -> {
                // Only the index argument is read; the first argument is never read.
                val index = (o1 as Number).toInt()
                // getJSONObject throws if index is out of range or the entry is not an object.
                val jsonObject = (open as JSONArray).getJSONObject(index)
                Card(Modifier.fillMaxWidth().padding(5.dp)) {
                    EntryCardBody(jsonObject)
                }
            }
            else -> {
                val key = o as String
                val label = o1 as String
                val align = Alignment.CenterVertically
                Row(Modifier.fillMaxWidth(), verticalAlignment = align) {
                    // Weight 1 lets the label take the spare width, so the switch sits at the
                    // row's end.
                    Text(label, Modifier.weight(1f))
                    // A key missing from the map reads as not "true", so the switch shows off.
                    val dmap = open as SnapshotStateMap<String, String>
                    // settings are stored as the strings "true"/"false"
                    val checked = dmap[key] == "true"
                    // The change handler is rebuilt only when key changed. It captures dmap and
                    // key, so toggling writes back into the same map.
                    val onChange = remember(key) {
                        { on: Boolean -> dmap[key] = on.toString() }
                    }
                    Switch(checked, onChange)
                }
            }
        }
    }
}

/** A card row's entry: its name (or title) over its other fields. */
@Composable
private fun androidx.compose.foundation.layout.ColumnScope.EntryCardBody(o: org.json.JSONObject) {
    Text(o.optString("name").ifBlank { o.optString("title") }, Modifier.padding(10.dp),
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
    for (k in o.keys()) if (k != "name" && k != "title")
        Text("$k: ${o.opt(k)}", Modifier.padding(horizontal = 10.dp, vertical = 2.dp))
}
