/*
 * Shows the clock-out refusal held in ClockOut.blocked, with its tables and the servers on the
 * clock who could take them. Tapping a server stores it in giveTo, which opens a manager-PIN
 * dialog; once the PIN is approved, busy is set and clockOutBlockedGo runs in a coroutine with the
 * busy and error states to report back. Setting ClockOut.blocked to null, as CANCEL does, makes
 * the next composition return early so the dialog is gone.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A clock-out the store server refused for open tables ([ClockOut.blocked]): the tables, and the
 * servers on the clock to give them to; a manager's PIN approves, then the clock-out goes through
 * ([clockOutBlockedGo]) and [done] gets its line. CANCEL keeps the server on the clock.
 */
@Composable
fun AppInfo.ClockOutBlockedDialog(db: TordetixDb, done: (String) -> Unit) {
    val blocked = ClockOut.blocked ?: return
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val err = remember { mutableStateOf<String?>(null) }
    // Keyed on blocked, so a new refusal starts with no server chosen.
    val giveTo = remember(blocked) { mutableStateOf<Pair<Int, String>?>(null) }
    // The empty dismiss handler ignores taps outside and Back; from here only CANCEL closes it.
    AlertDialog({ },
        confirmButton = {},
        dismissButton = { TextButton({ ClockOut.blocked = null }, enabled = !busy.value) { Text("CANCEL") } },
        title = { Text(blocked.message, fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                blocked.tables.forEach { Text(it) }
                Text(if (blocked.servers.isEmpty()) "No other server is on the clock to take them." else "GIVE MY TABLES TO:",
                    fontWeight = FontWeight.Bold)
                blocked.servers.forEach { s ->
                    Button({ giveTo.value = s }, Modifier.fillMaxWidth(), enabled = !busy.value) { Text(s.second) }
                }
                err.value?.let { Text(it, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold) }
            }
        })
    giveTo.value?.let { s ->
        ManagerPinOnlyDialog("GIVE TABLES TO ${s.second} • MANAGER PIN", { giveTo.value = null }, managerOnly = true) {
            // The choice is cleared first so the PIN dialog leaves the screen while the hand-over
            // runs.
            giveTo.value = null
            busy.value = true
            err.value = null
            // Employees.lastApprover is read right after the PIN is approved and passed on with
            // the chosen server's id.
            scope.launch { clockOutBlockedGo(db, blocked, s.first, Employees.lastApprover, done, busy, err) }
        }
    }
}
