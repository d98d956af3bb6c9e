package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.json.JSONArray
import org.json.JSONObject

// One row of the customer simulator's lines list; a missing entry renders as an empty object.
@Composable
fun LazyItemScope.customerSimulatorLine(lines: JSONArray, kiosk: Boolean, i: Int) {
    // optJSONObject gives null both for an out-of-range index and for an entry that is not an
    // object, so fsAlertsLine never receives null.
    val r = lines.optJSONObject(i) ?: JSONObject()
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp)
    ) { fsAlertsLine(r, kiosk) }
}
