/*
 * Shows a dialog that reads the store server's rush switches and sends changes to them. When the
 * dialog opens it sends a request with a null body, which only reads the current state. Each
 * button builds a JSON body and sends it through the same helper, rushDialogSend. That helper runs
 * the call on the IO dispatcher, puts the server's answer into json and clears the error text, or
 * sets the error text if the call fails. Three states belong to RushDialog: json, error and busy.
 * The whole screen is drawn again from json each time it changes.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The store server's rush switches: online ordering / kiosk paused, extra online pickup minutes. */
fun Qr.get(db: TordetixDb): JSONObject = Loyalty.call(Loyalty.connection(db), "/api/v2/online/rush")

/** Changes the rush switches by [body] (pause, resume, extra_minutes) and answers their new state. */
fun Qr.set(db: TordetixDb, body: JSONObject): JSONObject = Loyalty.call(Loyalty.connection(db), "/api/v2/online/rush", body)

/** The rush dialog's request: a null [body] only reads the current state into [json]; otherwise it is sent as a change. */
fun rushDialogSend(busy: MutableState<Boolean>, error: MutableState<String>, json: MutableState<JSONObject?>, db: TordetixDb, scope: CoroutineScope, body: JSONObject?) { busy.value = true; scope.launch {
    // runCatching turns a thrown network or parse error into a failure result, so the coroutine
    // does not crash. On failure json keeps its old value, so the last known state stays on screen
    // under the error. A null message leaves the error text ending in ": ".
    withContext(Dispatchers.IO) { runCatching { if (body == null) Qr.get(db) else Qr.set(db, body) } }
        .onSuccess { json.value = it; error.value = "" }
        .onFailure { error.value = "Server not reachable: ${it.message ?: ""}" }
    // This line runs after either outcome, so busy is cleared whether the request succeeded or
    // failed.
    busy.value = false
} }

/**
 * Rush controls: pause online ordering or the kiosk, and add extra minutes
 * to online pickup times while the kitchen is busy.
 */


@Composable
fun RushDialog(db: TordetixDb, close: () -> Unit) {
    // This is null until the first successful answer. Each later success replaces the whole
    // object.
    val json = remember { mutableStateOf<JSONObject?>(null) }
    val error = remember { mutableStateOf("") }
    // This is true while a request is in flight. The pause and busy buttons check it so that a
    // second tap does not send a duplicate change.
    val busy = remember { mutableStateOf(false) }
    // Requests launched in this scope are cancelled when the dialog leaves the composition.
    val scope = rememberCoroutineScope()

    // A null body only reads the current state; otherwise the body is sent as a change.
    fun send(body: JSONObject?) = rushDialogSend(busy, error, json, db, scope, body)

    // Load the current state once.
    LaunchedEffect(Unit) { send(null) }

    Dialog(onDismissRequest = close, properties = DialogProperties()) {
        // The dialog takes 80% of the width and 85% of the height of the space it is given.
        Surface(modifier = Modifier.fillMaxWidth(0.80f).fillMaxHeight(0.85f),
                shape = RoundedCornerShape(22.dp), color = Color(0xFFF3F6FA)) {
            Column(Modifier.fillMaxSize().padding(22.dp), verticalArrangement = Arrangement.Top) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween) {
                    Column {
                        Text("PAUSE / BUSY", style = MaterialTheme.typography.headlineMedium,
                            fontWeight = FontWeight.ExtraBold, color = Color(0xFF142C4B))
                        Text("Online ordering and the kiosk during a rush", color = Color(0xFF53667E))
                    }
                    OutlinedButton(onClick = close, modifier = Modifier.height(54.dp)) {
                        Text("X", fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
                    }
                }
                Spacer(Modifier.height(12.dp))
                // The error is drawn above the state, so a failed change still shows the last
                // state below it.
                if (error.value.isNotEmpty()) Text(error.value, color = Red, fontWeight = FontWeight.Bold)
                val o = json.value
                // Nothing below this is drawn until a first answer arrives. If the first load
                // failed, busy is false, so only the error text shows.
                if (o == null) { Text(if (busy.value) "Loading…" else "", color = Color(0xFF53667E)); return@Column }
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    // Both switches use the same layout. Their keys are built from the prefix, for
                    // example "kiosk_paused" and "kiosk_until".
                    listOf("online" to "ONLINE ORDERS", "kiosk" to "KIOSK").forEach { (prefix, label) ->
                        val paused = o.optBoolean("${prefix}_paused")
                        // optLong gives 0 when the key is missing. The value -1 means the pause
                        // has no end. Any other value is read as seconds and multiplied by 1000 to
                        // make Date milliseconds.
                        val until = o.optLong("${prefix}_until")
                        // For example, a paused kiosk with until equal to -1 reads "KIOSK: PAUSED
                        // until you resume".
                        val msg = "$label: " + if (paused) "PAUSED " + (if (until == -1L) "until you resume"
                            else "until " + SimpleDateFormat("h:mm a", Locale.US).format(Date(until * 1000))) else "taking orders"
                        Text(msg, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold,
                            color = if (paused) Red else Green)
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            if (paused) {
                                // Resume goes through rushDialogResume with the same shared
                                // states. No busy check is made here at the call site.
                                RushButton("▶  RESUME $label", Modifier.weight(1f), Green) { rushDialogResume(prefix, busy, scope, db, error, json) }
                            } else {
                                // Each pause button sends {"pause": prefix, "minutes": m}, with m
                                // set to 15, 30 or 60.
                                for (m in listOf(15, 30, 60)) RushButton("PAUSE $m MIN", Modifier.weight(1f)) { if (!busy.value) send(JSONObject().put("pause", prefix).put("minutes", m)) }
                                // The button for a pause with no end sends minutes 0.
                                RushButton("PAUSE UNTIL I RESUME", Modifier.weight(1f)) { if (!busy.value) send(JSONObject().put("pause", prefix).put("minutes", 0)) }
                            }
                        }
                    }
                    HorizontalDivider(color = Color(0xFFD2DCE8))
                    // optInt gives 0 when the key is missing, so a missing key shows as normal
                    // pickup times.
                    val add = o.optInt("extra_minutes")
                    // extra_until uses the same rule as the pause end time: -1 means no end, and
                    // any other value is seconds.
                    val until = o.optLong("extra_until")
                    Text(if (add > 0) "BUSY: online pickup +$add min " + (if (until == -1L) "until you resume"
                            else "until " + SimpleDateFormat("h:mm a", Locale.US).format(Date(until * 1000))) else "Online pickup times: normal",
                        style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold,
                        color = if (add > 0) Color(0xFF9A5B00) else Green)
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        if (add > 0) {
                            // This sends only extra_minutes 0, with no minutes key.
                            RushButton("BACK TO NORMAL", Modifier.weight(1f), Green) { if (!busy.value) send(JSONObject().put("extra_minutes", 0)) }
                        } else {
                            for (m in listOf(10, 20, 30)) RushButton("+$m MIN FOR 1 HOUR", Modifier.weight(1f), Color(0xFF9A5B00)) {
                                // The minutes value of 60 matches the "FOR 1 HOUR" label. For
                                // example, the +20 button sends {"extra_minutes": 20, "minutes":
                                // 60}.
                                if (!busy.value) send(JSONObject().put("extra_minutes", m).put("minutes", 60))
                            }
                        }
                    }
                    Text("Customers see a polite message; a pause ends by itself at the time shown. Same switches as Back Office › Online ordering / Kiosk.",
                        color = Color(0xFF53667E))
                }
            }
        }
    }
}

/**
 * The caller's modifier carries weight(1f), so the buttons in one row share its width equally.
 * Navy is the default color when none is given.
 */
@Composable
fun RushButton(label: String, modifier: Modifier, color: Color = Navy, onClick: () -> Unit) {
    // heightIn gives the button a minimum height of 64 dp, and it can grow taller when the label
    // wraps onto more lines.
    Button(onClick = onClick, modifier = modifier.heightIn(min = 64.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color)) {
        Text(label, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
    }
}
