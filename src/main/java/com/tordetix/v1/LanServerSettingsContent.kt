package com.tordetix.v1

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Settings body as a composable lambda. All state lives in the MutableState holders passed in, so
 * writes here are seen by the caller and by PairingSection.
 */
private class LanServerSettingsContent(
    private val db: TordetixDb,
    private val enabled: MutableState<Boolean>,
    private val host: MutableState<String>,
    private val key: MutableState<String>,
    private val stName: MutableState<String>,
    private val scope: CoroutineScope,
    private val code: MutableState<String>,
    private val feedback: MutableState<String>,
    private val replaceAsk: MutableState<String>
) : @Composable () -> Unit {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke() {
        // Narrow screens (phones) get full-width fields.
        val narrow = LocalConfiguration.current.screenWidthDp < 600
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(enabled.value, { enabled.value = it })
                Text("CONNECTED TO THE CLOUD SERVER (keep ON - orders go to the cloud, KDS, other devices, Back Office)")
            }
            val ver = TordetixDb.onShiftChanged
            TorvizoCardPanel(db)
            // Print relay: this register prints for the cloud server. At
            // most one register per restaurant should have it on.
            var printRelay by remember {
                // Read once when this enters composition. A missing row counts as off, and only
                // the exact string "true" counts as on.
                mutableStateOf(db.setting("print_relay", "false") == "true")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Keyed on db so the same handler survives recomposition. Every toggle writes the
                // row at once, with no save step.
                Checkbox(printRelay, remember(db) {
                    {
                        b: Boolean ->
                        printRelay = b
                        db.setSetting("print_relay", b.toString())
                    }
                })
                Text("PRINT RELAY: this register prints for the cloud server (one register per restaurant)")
            }
            // Show the relay's last print error while the relay is on.
            if (printRelay && Qr.lastError.isNotBlank()) {
                Text(
                    "Print relay: ${Qr.lastError}", color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Store hub: this register serves the kitchen screens (KDS) over
            // the LAN so they keep working when the internet is down.
            var storeHub by remember { mutableStateOf(KdsHub.isOn(db)) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(storeHub, remember(db) {
                    {
                        b: Boolean ->
                        storeHub = b
                        // Stored as "true"/"false", as KdsHub.isOn reads it.
                        db.setSetting("kds_hub", b.toString())
                    }
                })
                Text("STORE HUB: when the internet is down the kitchen screens and the other registers' orders keep working through this register (one per restaurant, keep it on)")
            }
            if (storeHub) {
                // lanIp may be null, and then the placeholder text stands in for the address.
                val ip = KdsHub.lanIp()
                Text(
                    "Kitchen screens open: http://${ip ?: "<this register's IP>"}:8788/kds",
                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium
                )
            }
            // The backup tick only runs while the hub is off.
            if (!storeHub) StoreHubBackupTick(db)
            // The app opens by itself at power-on and after an update only
            // when it owns the device (DeviceLock) or may draw overlays.
            // Otherwise one line shows the state next to a fix button.
            val context = androidx.compose.ui.platform.LocalContext.current
            // Computed during the first composition so the first frame already shows the right
            // line.
            val canOpen = remember {
                mutableStateOf(
                    DeviceLock.on(context) || android.provider.Settings.canDrawOverlays(context)
                )
            }
            // Re-checked every second while the panel shows, so a permission granted through
            // "Allow it" shows on return.
            androidx.compose.runtime.LaunchedEffect(Unit) {
                pollOverlayPermission(context, canOpen)
            }
            if (canOpen.value) {
                Text(
                    "\u2713 Opens by itself at power-on and after an update",
                    color = Color(0xFF1E8E3E), fontWeight = FontWeight.Bold
                )
            } else {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "At power-on and after an update the app stays closed until someone opens it.",
                        Modifier.weight(1f)
                    )
                    OutlinedButton(remember(context) {
                        {
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when this context is
                            // not an Activity. The package URI opens this app's own overlay
                            // permission page.
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:${context.packageName}")
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    }) { Text("Allow it") }
                }
            }
            DeviceLockPanel(db)
            PosTextField(
                host.value, { host.value = it }, Modifier.fillMaxWidth(),
                placeholder = { Text("192.168.4.50") }, singleLine = true, keys = PosKeys.WEB
            )
            // The port is not typed: 8791 is appended when the host is used (Loyalty.base).
            if (host.value.isNotBlank()) {
                // Show the address the register actually connects to.
                Text(
                    "Connects to: ${Loyalty.base(host.value, 8791)}", color = Color(0xFF1B5E20),
                    fontWeight = FontWeight.Bold
                )
            }
            // The terminal name is only asked for until the register is paired.
            if (key.value.isBlank()) PosTextField(
                stName.value, { stName.value = it }, if (narrow) Modifier.fillMaxWidth() else Modifier.width(300.dp),
                placeholder = { Text("Terminal name (this device's spot in the restaurant)") },
                singleLine = true
            )
            // The pairing block and the text buttons sit side by side,
            // wrapping onto a second row on a phone.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                PairingSection(db, scope, code, feedback, stName, host, key, enabled, replaceAsk, narrow)
            }
            // replaceAsk holds the name that is already paired. Any non-blank value shows the
            // dialog, and blank hides it.
            if (replaceAsk.value.isNotBlank()) AlertDialog(
                onDismissRequest = { replaceAsk.value = "" },
                confirmButton = { ReplacePairingConfirmButton(db, scope, replaceAsk, feedback, stName, host, code, key, enabled)() },
                dismissButton = {
                    OutlinedButton({ replaceAsk.value = ""; feedback.value = "" }) { Text("Keep typing a different name") }
                },
                title = { Text("${replaceAsk.value} is already paired") },
                text = { Text("Replacing it unpairs the old one.") }
            )
            // The colour depends only on the message prefix. Success messages must start with
            // "PAIRED" or "Server reachable" to show green; anything else shows red.
            if (feedback.value.isNotBlank()) Text(
                feedback.value,
                color = if (feedback.value.startsWith("PAIRED") || feedback.value.startsWith("Server reachable")) Color(0xFF1B7F3B) else Color(0xFFB3261E),
                fontWeight = FontWeight.Bold
            )
            Text(
                "Easiest: Back Office → Devices → PAIR A NEW DEVICE, type the 6-digit code here and press PAIR WITH CODE. This register then has its own key (hidden), which the Back Office can remove.",
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                "Orders are saved on the cloud server and can be opened from RECALL on every station. SEND, SAVE and PAY need the internet.",
                style = MaterialTheme.typography.bodySmall
            )
            androidx.compose.foundation.layout.Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The result goes into the same feedback state as pairing. It therefore also
                // drives the coloured line above and the text beside this button.
                OutlinedButton(remember(scope) {
                    { SoldOutAction(scope, host, feedback, 13)() }
                }) { Text("TEST CONNECTION") }
                Text(feedback.value, Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * Confirm action for the "already paired" dialog. It runs the pairing again with replace on, so
 * the server unpairs the old holder of the name.
 */
private class ReplacePairingConfirmButton(
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val replaceAsk: MutableState<String>,
    private val feedback: MutableState<String>,
    private val stName: MutableState<String>,
    private val host: MutableState<String>,
    private val code: MutableState<String>,
    private val key: MutableState<String>,
    private val enabled: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Button(remember(db, scope) {
            {
                // A blank replaceAsk closes the dialog. The typed host, code and terminal name
                // are kept and sent again with replace on.
                replaceAsk.value = ""; feedback.value = ""
                doPair(host, code, key, enabled, feedback, stName, replaceAsk, db, scope, true)
            }
        }) { Text("Yes, replace it (unpairs the old one)") }
    }
}

/** The cloud / LAN server dialog: pairing with a code, the server address and the station
 *  switches; closing it keeps the connection switch and the typed address. */
@Composable
fun LanServerSettingsDialog(db: TordetixDb, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    val enabled = remember { mutableStateOf(db.setting("lan_enabled", "false") == "true") }
    val host = remember { mutableStateOf(db.setting("lan_host", "")) }
    val key = remember { mutableStateOf(db.setting("lan_key", "")) }
    val stName = remember { mutableStateOf(db.setting("station_name", "")) }
    val code = remember { mutableStateOf("") }
    val feedback = remember { mutableStateOf("") }
    val replaceAsk = remember { mutableStateOf("") }
    val content = remember(db) { LanServerSettingsContent(db, enabled, host, key, stName, scope, code, feedback, replaceAsk) }
    val close = {
        db.setSetting("lan_enabled", enabled.value.toString())
        if (host.value.isNotBlank()) db.setSetting("lan_host", host.value.trim())
        onClose()
    }
    AlertDialog(
        onDismissRequest = close,
        confirmButton = { Button(close) { Text("DONE") } },
        title = { Text("CLOUD SERVER") },
        text = { content() }
    )
}

/** Pairing code field and PAIR WITH CODE. */
@Composable
private fun PairingSection(
    db: TordetixDb, scope: CoroutineScope, code: MutableState<String>, feedback: MutableState<String>,
    stName: MutableState<String>, host: MutableState<String>, key: MutableState<String>,
    enabled: MutableState<Boolean>, replaceAsk: MutableState<String>, narrow: Boolean
) {
    PosTextField(
        code.value, { code.value = it.filter(Char::isDigit).take(6) },
        if (narrow) Modifier.fillMaxWidth() else Modifier.width(220.dp),
        placeholder = { Text("6-digit code") }, singleLine = true, keys = PosKeys.NUMBER
    )
    Button(LoyaltyLambda26(db, scope, host.cast(), code.cast(), key.cast(), enabled.cast(), feedback.cast(), stName.cast(), replaceAsk.cast())::invoke, content = MainActivityLambda34.lambda24)
}

/** Starts pairing with the typed code; the terminal name typed before pairing becomes the
 *  station name the server gets. */
internal fun doPair(
    host: MutableState<String>, code: MutableState<String>, key: MutableState<String>,
    enabled: MutableState<Boolean>, feedback: MutableState<String>, stName: MutableState<String>,
    replaceAsk: MutableState<String>, db: TordetixDb, scope: CoroutineScope, replace: Boolean
) {
    if (host.value.isBlank() || code.value.isBlank()) {
        feedback.value = "Not paired: type the server address and the pairing code"
        return
    }
    if (stName.value.isNotBlank()) db.setSetting("station_name", stName.value.trim())
    scope.launch { pairWithServer(db, replace, host, code, key, enabled, replaceAsk, feedback) }
}

/** [doPair] as the shared click handler ([LoyaltyLambda26]) calls it with the settings' states. */
@JvmName("doPairStates")
internal fun doPair(host: MutableState<Any?>, code: MutableState<Any?>, key: MutableState<Any?>, enabled: MutableState<Any?>, feedback: MutableState<Any?>,
    stName: MutableState<Any?>, replaceAsk: MutableState<Any?>, db: TordetixDb, scope: CoroutineScope, replace: Boolean) =
    doPair(host.cast<String>(), code.cast<String>(), key.cast<String>(), enabled.cast<Boolean>(), feedback.cast<String>(), stName.cast<String>(),
        replaceAsk.cast<String>(), db, scope, replace)
