package com.tordetix.v1

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

// Panels of the cloud server settings dialog (LanServerSettingsContent).

/**
 * The card device of this register: TEST CARD DEVICE and PARAM DOWNLOAD run that admin command
 * through the server and the card library (torvizoCardGo); LIST DEVICES sends the library's
 * device list to the server. The last result stays shown (settings dsi_card_ok, dsi_last_msg).
 */
@Composable
fun TorvizoCardPanel(db: TordetixDb) {
    val scope = rememberCoroutineScope()
    val ok = remember { mutableStateOf(db.setting("dsi_card_ok", "false") == "true") }
    val msg = remember { mutableStateOf(db.setting("dsi_last_msg", "")) }
    val busy = remember { mutableStateOf(false) }
    fun go(op: String) {
        busy.value = true
        scope.launch { torvizoCardGo(db, op, ok, msg, busy) }
    }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Button({ go("EMVPadReset") }, enabled = !busy.value, content = `ComposableSingletons$TorvizoCardKt`.lambda_1)
            OutlinedButton({ go("EMVParamDownload") }, enabled = !busy.value, content = `ComposableSingletons$TorvizoCardKt`.lambda_2)
            OutlinedButton({
                busy.value = true
                scope.launch { torvizoCardListDevices(db, ok, msg, busy) }
            }, enabled = !busy.value, content = `ComposableSingletons$TorvizoCardKt`.lambda_3)
        }
        if (msg.value.isNotBlank()) Text(
            msg.value, color = if (ok.value) Color(0xFF1B7F3B) else Color(0xFFB3261E),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The device lock (kiosk mode while this app is device owner): its state, and REMOVE DEVICE LOCK
 * (owner), which takes an owner PIN and turns the tablet back into an ordinary one
 * (removeDeviceLock).
 */
@Composable
fun DeviceLockPanel(db: TordetixDb) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val locked = remember { mutableStateOf(DeviceLock.on(ctx)) }
    val ask = remember { mutableStateOf(false) }
    val pin = remember { mutableStateOf("") }
    val msg = remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(if (locked.value) "DEVICE LOCK: on" else "DEVICE LOCK: off", fontWeight = FontWeight.Bold)
        val act = generateSequence(ctx) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
        if (locked.value && act != null) {
            if (!ask.value) OutlinedButton({ ask.value = true; msg.value = "" }) { `ComposableSingletons$DeviceLockKt`.lambda_1(this) }
            else Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                PosTextField(
                    pin.value, { pin.value = it }, Modifier.width(200.dp),
                    placeholder = { Text("Owner PIN") }, visualTransformation = PasswordVisualTransformation(),
                    singleLine = true, keys = PosKeys.NUMBER
                )
                // The first commit's DriverLambda10 (kind 1): the PIN typed taken and the field emptied, then
                // DeviceLockPanelJob ([removeDeviceLock]).
                Button(DriverLambda10(scope, pin, db, act, ctx, msg, locked, ask, 1)) { `ComposableSingletons$DeviceLockKt`.lambda_2(this) }
                OutlinedButton({ ask.value = false; pin.value = "" }) { `ComposableSingletons$DeviceLockKt`.lambda_3(this) }
            }
        }
        if (msg.value.isNotBlank()) Text(msg.value, style = MaterialTheme.typography.bodySmall)
    }
}

/** The BACKUP STORE HUB tick box (setting backup_hub), shown while this register is not the hub. */
@Composable
fun StoreHubBackupTick(db: TordetixDb) {
    val backup = remember { mutableStateOf(db.setting("backup_hub", "false") == "true") }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(backup.value, remember(db) { SettingToggle(db, backup, 0) })
        Text("BACKUP STORE HUB: this register can take over when the store hub is down")
    }
}
