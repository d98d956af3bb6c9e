/*
 * Asks how many guests (1 to 12) sit at the table held in guestsChange. A tap closes the dialog,
 * then hands a "Guests" step to tableMapPanelRun. That step calls announceTable with the count and
 * copies the floor and message it reports onto the map state.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * GUESTS of a seated table's actions ([guestsChange], set by [TablesLambda84] kind 3): how many
 * guests sit there; the count picked goes onto the table's check ([announceTable]) and the map
 * says so. CANCEL closes it ([TablesLambda4] kind 6).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GuestsChangeDialog(db: TordetixDb, st: MapState, scope: CoroutineScope, now: MutableLongState, hostAt: MutableLongState) {
    // Nothing is drawn while guestsChange holds no table. Each button's step uses this captured
    // table t.
    val t = guestsChange.value ?: return
    val close = { TablesLambda4(6)(); Unit }
    AlertDialog(onDismissRequest = close,
        title = { Text("TABLE ${t.optString("label")} • HOW MANY GUESTS?") },
        text = {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                (1..12).forEach { n ->
                    Button({
                        // The dialog is closed before the step starts, so a second tap cannot run
                        // while the step is pending.
                        close()
                        tableMapPanelRun(now, hostAt, st, db, "Guests", {
                            // These holders collect announceTable's results. If it leaves them
                            // unset, st.floor becomes null and the notice becomes empty.
                            val msg = mutableStateOf<String?>(null)
                            val floor = mutableStateOf<JSONObject?>(null)
                            announceTable(t, n, db, msg, floor)
                            st.floor = floor.value
                            st.notice = msg.value.orEmpty()
                        }, scope)
                    }) { Text("$n") }
                }
            }
        },
        confirmButton = { TextButton(close) { Text("CANCEL") } })
}
