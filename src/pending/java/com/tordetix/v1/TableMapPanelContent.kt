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
