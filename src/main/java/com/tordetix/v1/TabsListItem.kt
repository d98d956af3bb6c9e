/*
 * Draws one tab entry from a JSON list as a full-width rounded Surface. Its color comes from
 * stateColor applied to the entry's "state" field, and SuggestDisplayCardContent draws its content
 * using the passed now time. A tap passes the entry to toTable and a long press passes it to open.
 */
package com.tordetix.v1

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.json.JSONObject

@Composable
fun LazyItemScope.TabsListItem(list: ArrayList<JSONObject>, index: Int, toTable: (JSONObject) -> Unit, open: (JSONObject) -> Unit,
                               now: Long) {
    // The list is read by position with no bounds check, so index must be valid for the current
    // list.
    val item = list[index]
    val state = item.optString("state")
    Surface(Modifier
        .fillMaxWidth()
        .combinedClickable(
            onClick = { toTable(item) },
            onLongClick = { open(item) },
        ),
        RoundedCornerShape(8.dp),
        stateColor(state)) {

        SuggestDisplayCardContent(item = item, now = now)
    }
}
