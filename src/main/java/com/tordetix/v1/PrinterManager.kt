package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * PRINTERS OF THIS REGISTER (device setup): the receipt, kitchen and bar printers, each with PING
 * TEST, EDIT and DELETE ([PrinterItemContent]); the form adds one or saves the one edited
 * ([TordetixDb.savePrinterDetails], whose message says what is wrong).
 */
@Composable
fun PrinterManager(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    fun state(v: String) = mutableStateOf(v)
    val revision = remember { mutableIntStateOf(0) }
    val printers = remember(revision.intValue) { db.printers() }
    val message = remember { state("") }; val editingId = remember { state("") }
    val name = remember { state("") }; val ip = remember { state("") }; val port = remember { state("9100") }
    val role = remember { state("Kitchen") }; val model = remember { state("TM-T20") }
    val pendingDelete = remember { mutableStateOf<PrinterConfig?>(null) }
    fun clear() { editingId.value = ""; name.value = ""; ip.value = ""; port.value = "9100" }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        Row(Modifier.fillMaxSize().background(Color(0xFFEFF3F7)).padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            LazyColumn(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item { Text("PRINTERS OF THIS REGISTER", fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, color = Look.navy) }
                if (printers.isEmpty()) item { Text("No printers yet", color = Color.DarkGray) }
                items(printers.size) { i ->
                    PrinterItemContent(printers, i, scope, db, message, editingId, name, ip, port, role, model, pendingDelete)
                }
            }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(if (editingId.value.isBlank()) "ADD A PRINTER" else "EDIT ${name.value}", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = Look.navy)
                PosOutlinedTextField(name.value, { name.value = it }, { Text("Name") }, Modifier.fillMaxWidth(), singleLine = true)
                PosOutlinedTextField(ip.value, { ip.value = it }, { Text("IP address") }, Modifier.fillMaxWidth(), singleLine = true, keyboardType = KeyboardType.Uri)
                PosOutlinedTextField(port.value, { port.value = it }, { Text("Port") }, Modifier.fillMaxWidth(), singleLine = true, keyboardType = KeyboardType.Number)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (r in listOf("Receipt", "Kitchen", "Bar")) if (role.value == r) Button({ role.value = r }) { Text(r) } else OutlinedButton({ role.value = r }) { Text(r) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (m in listOf("TM-T20", "TM-U220")) if (model.value == m) Button({ model.value = m }) { Text(m) } else OutlinedButton({ model.value = m }) { Text(m) }
                }
                if (message.value.isNotBlank()) Text(message.value, color = Look.red, fontWeight = FontWeight.Bold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button({
                        val error = db.savePrinterDetails(editingId.value.toLongOrNull(), name.value, ip.value, port.value.toIntOrNull() ?: 0, role.value, model.value)
                        message.value = error ?: "✓ Saved ${name.value.trim()}"
                        if (error == null) { clear(); revision.intValue++ }
                    }) { Text("SAVE PRINTER") }
                    if (editingId.value.isNotBlank()) OutlinedButton({ clear(); message.value = "" }, content = mainActivityCancelEditButtonContent)
                    OutlinedButton(close) { Text("CLOSE") }
                }
            }
        }
        pendingDelete.value?.let { p ->
            AlertDialog(
                { pendingDelete.value = null },
                confirmButton = { Button({ db.deletePrinter(p.id); pendingDelete.value = null; revision.intValue++ }, content = mainActivityConfirmRemovePrinterButtonContent) },
                dismissButton = { TextButton({ pendingDelete.value = null }, content = mainActivityConfirmRemovePrinterCancelContent) },
                text = { Text("Delete printer ${p.name}?") },
            )
        }
    }
}
