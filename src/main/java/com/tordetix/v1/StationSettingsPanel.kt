package com.tordetix.v1

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch

/**
 * THIS DEVICE SETUP › STATION SETTINGS: this register's name, number, auto logout, handheld mode, order type and
 * recall type ([StationPrinter]), its PIN pad's security and whether it is the main station ([StationPairing]),
 * in the first commit's fields ([StationSettingsEdit], [StationSettingsChoose]); and its backups ([backupStationSettings], [restoreBackup]), exported
 * to a file or imported from one.
 */
@Composable
fun StationSettingsPanel(db: TordetixDb, close: () -> Unit) = DeviceSettingsPanel(db, "STATION SETTINGS", linkedMapOf(
    "station_name" to "", "station_number" to "1", "station_auto_logout_minutes" to "0",
    "device_handheld" to Handheld.isOn(db).toString(), "station_kind" to "FOR HERE",
    "station_recall_type" to "ALL TYPES", "cd_scramble_pin" to "true", "cd_badge_tap" to "false",
    "main_station" to "true", "main_station_ip" to "",
), close) { fields, chosen ->
    StationSettingsEdit(0, fields, Unit)("station_name", "Station name (e.g. Station 5) - each device its own name")
    StationSettingsEdit(0, fields, Unit)("station_number", "Station number")
    StationSettingsEdit(0, fields, Unit)("station_auto_logout_minutes", "Auto logout (minutes, 0-1440)")
    StationSettingsEdit(1, fields, Unit)("device_handheld", "Handheld (phone screen, portrait)")
    StationSettingsChoose(fields, chosen)("station_kind", "ORDER TYPE", StationPrinter.orderTypes)
    StationSettingsChoose(fields, chosen)("station_recall_type", "RECALL SHOWS", StationPrinter.recallTypes)
    StationSettingsEdit(1, fields, Unit)("cd_scramble_pin", "Scramble the PIN pad")
    StationSettingsEdit(1, fields, Unit)("cd_badge_tap", "Manager badge tap instead of a PIN")
    StationSettingsEdit(1, fields, Unit)("main_station", "Main station (the other registers pair with it)")
    StationPairing(db, fields)
    // This register's database backups: one made now, or one staged to replace it at the next start.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val message = remember { mutableStateOf<String?>(null) }
    val refresh = remember { mutableIntStateOf(0) }
    val busy = remember { mutableStateOf(false) }
    Text("BACKUPS OF THIS REGISTER", fontWeight = FontWeight.Bold)
    OutlinedButton({
        busy.value = true
        scope.launch {
            runCatching { backupStationSettings(context, db, message, refresh, busy) }
                .onFailure { message.value = "Backup failed: ${it.message}"; busy.value = false }
        }
    }, enabled = !busy.value) { Text("BACKUP NOW") }
    // A backup copied out to a file picked on a USB stick or Google Drive ([runBackupExport]), or one
    // brought in from there and verified, to RESTORE ([runBackupImport]).
    @Suppress("UNCHECKED_CAST") val said = message as MutableState<String>
    val exporting = remember { mutableStateOf<String?>(null) }
    // The pickers' results go through the first commit's callbacks (LoyaltyLambda23, kinds 4 and 5).
    val export = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        LoyaltyLambda23(scope, exporting, busy, context, said, 4)(uri)
    }
    val import = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        LoyaltyLambda23(scope, busy, context, said, refresh)(uri)
    }
    // The picker asks for a database file (the first commit's launch, HostDialog2SyntheticLambda6 kind 2).
    @Suppress("UNCHECKED_CAST")
    OutlinedButton(HostDialog2SyntheticLambda6(import as androidx.activity.compose.ManagedActivityResultLauncher<Any, *>, 2), enabled = !busy.value) { Text("IMPORT BACKUP FROM USB / GOOGLE DRIVE") }
    for (f in remember(refresh.intValue) { AppInfo.backups(context) }) Row(verticalAlignment = Alignment.CenterVertically) {
        Text(f.name, Modifier.weight(1f))
        TextButton({ SoldOutAction(f.name, export, exporting, 21)() }, enabled = !busy.value) { Text("EXPORT") }
        TextButton(AppUpdateSyntheticLambda1(busy, scope, mutableStateOf<String?>(f.name), context, said, 17),
            enabled = !busy.value) { Text("RESTORE") }
    }
    message.value?.let { Text(it, fontWeight = FontWeight.Bold) }
}

/**
 * The main station's pairing: CREATE PAIRING CODE ([MenuGateStateAction] kind 13, five minutes in
 * [RealtimeHub.pairingCodes]), the devices paired with it ([TordetixDb.pairedDevices]), each REVOKEd
 * ([SoldOutAction] kind 19). On another register: the main station's address, and the code typed
 * there to PAIR with it ([pairStation]) or TEST MAIN STATION CONNECTION ([checkMainStationConnection]).
 */
@Composable
private fun StationPairing(db: TordetixDb, fields: SnapshotStateMap<String, String>) {
    if (fields["main_station"] == "true") {
        val code = remember { mutableStateOf<String?>(null) }
        val version = remember { mutableIntStateOf(0) }
        OutlinedButton({ MenuGateStateAction(code, 13).invoke() }) { MainActivityButtonLabel(10).invoke(this) }
        code.value?.let { Text("Pairing code: $it", fontWeight = FontWeight.Bold) }
        for (d in remember(version.intValue) { db.pairedDevices() }) Row(verticalAlignment = Alignment.CenterVertically) {
            Text(d.name.ifBlank { d.id } + " \u2022 " + d.role, Modifier.weight(1f))
            TextButton({ SoldOutAction(d, version, db, 19)() }) { MainActivityButtonLabel(11).invoke(this) }
        }
        return
    }
    StationSettingsEdit(0, fields, Unit)("main_station_ip", "Main station IP")
    val scope = rememberCoroutineScope()
    val code = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }
    @Suppress("UNCHECKED_CAST") val map = fields as MutableMap<String, Any>
    PosOutlinedTextField(code.value, { code.value = it }, ComposableSingletonsPizzaLambda1.lambda_15, Modifier.fillMaxWidth(), singleLine = true)
    OutlinedButton({
        val id = db.setting("device_id", "").ifBlank { ShiftSync.deviceId(db) }
        scope.launch { pairStation(db, map, code, mutableStateOf(id), mutableStateOf(db.setting("device_role", "SECONDARY_POS")),
            mutableStateOf(db.setting("device_token", "")), message) }
    }) { Text("PAIR") }
    OutlinedButton({ scope.launch { checkMainStationConnection(map, message) } }) { MainActivityButtonLabel(12).invoke(this) }
    if (message.value.isNotBlank()) Text(message.value, fontWeight = FontWeight.Bold)
}

/**
 * THIS DEVICE SETUP › CASH DRAWER & KITCHEN PRINT SETTINGS: the drawer kick's pin (with a test kick), what this
 * register prints (everything, receipts only or nothing), where kitchen orders go and when, and
 * whether it prints the receipts other stations queue for it (print relay).
 */
@Composable
fun DrawerSettingsDialog(db: TordetixDb, close: () -> Unit) = DeviceSettingsPanel(db, "CASH DRAWER & KITCHEN PRINT", linkedMapOf(
    "drawer_pin" to "0", "station_printing_mode" to "ALL", "kitchen_output" to "BOTH", "kitchen_print_mode" to "BOTH", "print_relay" to "false",
), close) { fields, chosen ->
    StationSettingsChoose(fields, chosen)("drawer_pin", "DRAWER KICK PIN (0: pin 2, 1: pin 5)", listOf("0", "1"))
    // The receipt printer's drawer kicked on the pin chosen here, saved or not ([sendDrawerTest]).
    val scope = rememberCoroutineScope()
    val test = remember { mutableStateOf("") }
    OutlinedButton({ scope.launch { sendDrawerTest(db, mutableStateOf(fields.getValue("drawer_pin")), test) } }) { Text("TEST DRAWER") }
    if (test.value.isNotBlank()) Text(test.value, fontWeight = FontWeight.Bold)
    StationSettingsChoose(fields, chosen)("station_printing_mode", "THIS REGISTER PRINTS", listOf("ALL", "RECEIPTS", "OFF"))
    StationSettingsChoose(fields, chosen)("kitchen_output", "KITCHEN ORDERS GO TO", listOf("BOTH", "KDS_ONLY", "PRINTER_ONLY"))
    StationSettingsChoose(fields, chosen)("kitchen_print_mode", "KITCHEN TICKETS", listOf("BOTH", "PAYMENT_ONLY"))
    StationSettingsEdit(1, fields, Unit)("print_relay", "Print the receipts other stations send here")
}

/** A device-setup panel: [defaults]' settings of this register in the [fields] shown; SAVE writes
 *  them to its settings (an option tapped off again keeps the one saved), the station's through
 *  its checks ([AppUpdateSyntheticLambda1] kind 16), closing once saved. */
@Composable
private fun DeviceSettingsPanel(
    db: TordetixDb, title: String, defaults: Map<String, String>, close: () -> Unit,
    fields: @Composable (SnapshotStateMap<String, String>, MutableState<String?>) -> Unit,
) {
    val values = remember { SnapshotStateMap<String, String>().apply { defaults.forEach { (k, d) -> put(k, db.setting(k, d)) } } }
    val chosen = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf("") }
    val saved = remember { mutableStateOf(false) }
    LaunchedEffect(saved.value) { if (saved.value) close() }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth(0.8f).fillMaxHeight(0.9f), shape = RoundedCornerShape(22.dp), color = Color(0xFFF3F6FA)) {
            Column(Modifier.padding(22.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(title, color = Color(0xFF142C4B), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
                Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    fields(values, chosen)
                }
                if (error.value.isNotBlank()) Text(error.value, color = Look.red, fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    OutlinedButton(close, Modifier.weight(1f)) { Text("CANCEL", fontWeight = FontWeight.Bold) }
                    Button({
                        val save = {
                            for ((k, v) in values) if (v.isNotBlank()) db.setSetting(k, v.trim())
                            Handheld.refresh(db)
                            close()
                        }
                        // The station's settings are checked, a changed name checked against the other devices, then
                        // saved (the first commit's AppUpdateSyntheticLambda1 kind 16, OnePassKtExternalSyntheticLambda2 kind 20).
                        if (values["station_name"] == null) save() else AppUpdateSyntheticLambda1(values, scope, error, saved, db, 16)()
                    }, Modifier.weight(1f)) { Text("SAVE", fontWeight = FontWeight.ExtraBold) }
                }
            }
        }
    }
}
