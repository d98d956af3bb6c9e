/*
 * Draws one entry of a list of (area, table) pairs. A null table draws the area name as a bold
 * header. Otherwise it draws a rounded tile coloured by the table's state, with a border in the
 * section colour when that colour parses, and shows the seated time and any joined tables. Taps go
 * to HandheldTableTap and long presses go to HandheldTableMenu. Both share the caller's
 * MutableState holders, and both are disabled while busy.value is true.
 */
package com.tordetix.v1

import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

/** One row of the list: a section header, or a table tile. */
class HandheldTableItem(private val items: List<Pair<String, JSONObject?>>,
    private val scope: CoroutineScope, private val db: TordetixDb, private val open: (String) -> Unit,
    private val now: Long, private val busy: MutableState<Boolean>,
    private val pick: MutableState<String>, private val actionsFor: MutableState<JSONObject?>,
    private val msg: MutableState<String>, private val pickFrom: MutableState<JSONObject?>,
    private val floor: MutableState<JSONObject?>, private val seatFor: MutableState<JSONObject?>,
    private val pickCheck: MutableState<JSONObject?>, private val myId: Long?, private val multiRoom: Boolean) {
    /**
     * idx indexes items directly, so it must lie within the list or get throws.
     */
    @Composable
    operator fun invoke(idx: Int) { items.get(idx).let { (area, t) ->
    if (t == null) Text(area, fontWeight = FontWeight.ExtraBold,
        color = Color(0xFFB9C6D2), modifier = Modifier.padding(top = 6.dp))
    else {
        val state = t.optString("state")
        // Only a seven-character value such as "#1E88E5" is tried; any other length leaves the
        // tile without a border.
        val col = t.optString("section_color").takeIf { it.length == 7 }
        // parseColor throws on a malformed string, and runCatching turns that into null, so a bad
        // colour drops the border instead of failing the draw.
        val section = col?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
        // The label is (now - seated_at) / 60, so now 1000 and seated_at 700 give "5m". A
        // seated_at later than now shows "0m", and a missing or zero seated_at gives no label.
        val since = t.optLong("seated_at").takeIf { it > 0 }
            ?.let { val m = (now - it) / 60; "${if (m >= 0) m else 0}m" }
        // Joined tables, each as "+" and its name.
        val wt = t.optJSONArray("with_tables")?.let { ja -> (0 until ja.length()).joinToString("") { i -> "+" + ja.getString(i) } } ?: ""
        // The border is drawn only when the section colour parsed, while the fill always comes
        // from stateColor(state).
        Surface(
            modifier = Modifier.fillMaxWidth()
                .then(if (section != null) Modifier.border(3.dp, section, RoundedCornerShape(12.dp)) else Modifier)
                .combinedClickable(
                    enabled = !busy.value,
                    onLongClick = HandheldTableMenu(t, pick, actionsFor, msg),
                    onClick = HandheldTableTap(t, state, pick, pickFrom, msg, db, floor, scope, busy, seatFor, open, pickCheck)
                ),
            shape = RoundedCornerShape(12.dp),
            color = stateColor(state)
        ) { HandheldMiniTile(t, wt, state, since, myId, multiRoom) }
    } } }
}
