package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** The store server's backups ([loadServerBackups]) into [recent]. */
internal suspend fun refreshList(db: TordetixDb, recent: MutableState<JSONArray?>) {
    recent.value = loadServerBackups(db).optJSONArray("list") ?: JSONArray()
}

/** The same list as [JSONObject]s, for the first commit's [serverBackupRefresh]. */
@JvmName("refreshListRows")
internal suspend fun refreshList(db: TordetixDb, recent: MutableState<List<JSONObject>>) {
    recent.value = arr(loadServerBackups(db).optJSONArray("list"))
}

/**
 * MANAGER › BACKUP SERVER NOW (where a Z whose server backup failed sends the manager): a backup
 * of the store server taken now ([runServerBackup]) and its last backups, newest first.
 */
@Composable
fun ServerBackupDialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val recent = remember { mutableStateOf<JSONArray?>(null) }
    val status = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // The list as the dialog opens: the first commit's best-effort reload ([serverBackupRefresh]), whose rows the dialog holds as one array.
    LaunchedEffect(Unit) {
        val rows = mutableStateOf(emptyList<JSONObject>())
        serverBackupRefresh(db, rows)
        ensureActive()
        recent.value = JSONArray(rows.value)
    }
    AlertDialog(close,
        confirmButton = {
            Button({ busy.value = true; scope.launch { runServerBackup(db, recent, status, busy) } }, enabled = !busy.value) {
                Text("BACKUP SERVER NOW", fontWeight = FontWeight.Bold)
            }
        },
        dismissButton = { TextButton(close) { Text("CLOSE") } },
        title = { Text("SERVER BACKUP", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                if (status.value.isNotBlank()) Text(status.value, fontWeight = FontWeight.Bold)
                val list = recent.value ?: JSONArray()
                for (i in list.length() - 1 downTo maxOf(0, list.length() - 10)) list.getJSONObject(i).let { b ->
                    Text("#${b.optLong("id")} • ${b.optString("reason")} • ${b.optString("station_id")} • ${b.optInt("checks")} checks")
                }
            }
        })
}
