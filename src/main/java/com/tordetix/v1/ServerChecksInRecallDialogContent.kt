/*
 * Builds the server-checks dialog body in Compose and reloads its data on demand. The local
 * refresh routine launches on the caller's scope and fetches the live list on the IO dispatcher.
 * It writes the result and a message into the shared checks and status holders, with the busy
 * holder set for the duration. The refresh button reads busy, host and key to decide whether it
 * can be pressed. The list rows come from serverChecksItems, which gets the same state holders, so
 * changes made there or here recompose this surface.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Pilot-mode Server Checks In Recall surface: header, status line, refresh
 * button and the list of live server checks. Kitchen SEND and PAY are disabled.
 */
@Composable
fun ServerChecksInRecallDialogContent(
    scope: CoroutineScope,
    status: MutableState<String>,
    selected: MutableState<JSONObject?>,
    checks: MutableState<JSONArray?>,
    menuSearch: MutableState<String>,
    stationMenu: List<JSONObject>,
    busy: MutableState<Boolean>,
    conn: LocalServerApi.Connection,
    host: String,
    key: String,
    station: String,
    onClose: () -> Unit,
    currentClaim: MutableState<String>,
    currentClaimCheckId: MutableState<String>,
    showSendPreview: MutableState<Boolean>,
) {
    // Reloads the live server checks in the background while the busy flag is set.
    fun refreshChecks() {
        scope.launch {
            busy.value = true
            try {
                // The network call runs off the main thread; the state writes after it happen back
                // on the scope's own dispatcher.
                val refreshed = withContext(Dispatchers.IO) { ServerChecksApi.listLiveChecks(conn) }
                checks.value = refreshed
                // An array of three checks yields "Loaded 3 server checks."; on failure, checks
                // keeps its previous value and only status changes.
                status.value = "Loaded ${refreshed.length()} server checks."
            } catch (error: Exception) {
                status.value = "Refresh failed: ${error.message}"
            } finally {
                // Runs on success and failure alike, so the refresh button enables again even
                // after an exception.
                busy.value = false
            }
        }
    }

    Surface(
        modifier = Modifier.fillMaxWidth(0.96f).fillMaxHeight(0.92f),
        shape = RoundedCornerShape(14.dp),
        color = Color.White,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("SERVER CHECKS • EDIT PILOT", modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
                TextButton(onClick = onClose) { Text("Close") }
            }
            Text(
                "$station • Server editing only. These are NOT payable local orders; kitchen SEND and PAY are disabled.",
                color = Color(0xFF8A4C00),
            )
            Text(status.value, style = MaterialTheme.typography.bodySmall)
            // Disabled while busy is set or when host or key is blank; while busy, the label reads
            // LOADING… instead.
            Button(
                onClick = { refreshChecks() },
                enabled = !busy.value && host.isNotBlank() && key.isNotBlank(),
            ) { Text(if (busy.value) "LOADING…" else "REFRESH SERVER CHECKS", fontWeight = FontWeight.Bold) }
            if (host.isBlank() || key.isBlank()) {
                Text("Configure LAN / KDS first.", color = Color.Red)
            }
            // Weight 1f gives the list the height left after the header rows, so it scrolls inside
            // the dialog.
            LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Shares this dialog's state holders, so its updates to checks, selected, busy or
                // status show up here too.
                serverChecksItems(scope, status, selected, checks, menuSearch, stationMenu, busy, conn, station, currentClaim, currentClaimCheckId, showSendPreview)
            }
        }
    }
}
