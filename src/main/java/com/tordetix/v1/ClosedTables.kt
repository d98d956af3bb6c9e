package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Whether the closed-tables view is shown. Kept in memory only; off by default.
object ClosedTables {
    /**
     * This is backed by Compose state, so readers recompose when it is toggled.
     */
    var open by androidx.compose.runtime.mutableStateOf(false)
}

/** CLOSED TABLES (on the table map): today's checks closed at a table, on the recall panel in
 *  tables mode, where a manager reopens one. */
@androidx.compose.runtime.Composable
fun AppInfo.ClosedTablesScreen(db: TordetixDb, menu: Map<*, *>, compact: Boolean) {
    androidx.compose.ui.window.Dialog({ ClosedTables.open = false }, androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false)) {
        androidx.compose.material3.Surface(androidx.compose.ui.Modifier.fillMaxSize(), color = Look.bg) {
            @Suppress("UNCHECKED_CAST")
            OrdersRecallPanel(db, {}, { ClosedTables.open = false }, 0, null, menu as Map<String, ProtoItem>, true, 0, false, false, compact)
        }
    }
}

/** REOPEN TABLE on a table's check closed today: after a manager's PIN, the reason, then REOPEN
 *  puts it back on its table; when that table is taken, the free ones are offered. [done] gets
 *  what happened ("" when cancelled). */
@androidx.compose.runtime.Composable
fun AppInfo.ReopenTableDialog(db: TordetixDb, check: JSONObject, done: (String) -> Unit) {
    val approved = remember { mutableStateOf(false) }
    if (!approved.value) { ManagerPinOnlyDialog("REOPEN TABLE • MANAGER", { done("") }, managerOnly = true) { approved.value = true }; return }
    val scope = rememberCoroutineScope()
    val asking = remember { mutableStateOf<Any?>(true) }
    val reason = remember { mutableStateOf<Any?>("") }
    val free = remember { mutableStateOf<Any?>(emptyList<Pair<String, String>>()) }
    val error = remember { mutableStateOf<Any?>("") }
    val busy = remember { mutableStateOf<Any?>(false) }
    val picker = remember { mutableStateOf<Any?>(false) }
    val name = closedTableName(check.optJSONObject("info")) ?: "#" + check.optString("order_no")
    @Suppress("UNCHECKED_CAST")
    AlertDialog({ done("") },
        title = { Text("REOPEN ${name.uppercase()}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (asking.value == true) PosOutlinedTextField(reason.value as String, { reason.value = it }, { Text("Why is it reopened?") }, Modifier.fillMaxWidth())
                (error.value as String).takeIf { it.isNotBlank() }?.let { Text(it, color = Look.red, fontWeight = FontWeight.Bold) }
                for ((id, label) in free.value as List<Pair<String, String>>)
                    Button(ReopenTableDialogSendAction(id, scope, reason, free, done, name, db, check, error, busy, picker),
                        Modifier.fillMaxWidth(), enabled = busy.value != true) { Text("TABLE $label") }
            }
        },
        confirmButton = {
            if (asking.value == true) Button(ReopenTableDialogSendAction(asking, scope, reason, free, done, name, check.optJSONObject("info")?.optString("table"),
                db, check, error, busy), enabled = (reason.value as String).isNotBlank() && busy.value != true) { Text("REOPEN") }
        },
        dismissButton = { TextButton({ done("") }) { Text("CANCEL") } })
}

/** Sends the reopen of [check] at [table] ([reopenTableDialogSendTask]). */
@Suppress("UNCHECKED_CAST")
fun AppInfo.reopenTableDialogSend(
    reason: MutableState<Any?>, free: MutableState<Any?>, error: MutableState<Any?>, busy: MutableState<Any?>, db: TordetixDb,
    name: String?, table: String?, pre: String?, done: (String) -> Unit, scope: CoroutineScope, check: JSONObject,
) {
    busy.value = true
    error.value = ""
    scope.launch {
        reopenTableDialogSendTask(done, name.orEmpty(), pre, db, check, reason as MutableState<String>, table.orEmpty(),
            free as MutableState<List<Pair<String, String>>>, error as MutableState<String>, busy as MutableState<Boolean>)
    }
}

fun AppInfo.reopenTableDialogSetBusy(busy: MutableState<Boolean>, on: Boolean) { busy.value = on }
