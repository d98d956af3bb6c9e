/*
 * Shows this register's printers in a full-screen dialog and edits them there. It keeps the
 * printer list, the form fields, the message, the id being edited and a pending delete in
 * remembered states. It hands all of these to MainActivityKtPrinterManagerList, which builds the
 * list's rows and reads and writes the same states. A delete goes through a confirmation first,
 * then removes the row from db and reloads the list so it matches the stored printers.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * PRINTERS OF THIS REGISTER (device setup): the first commit's printer list
 * ([MainActivityKtPrinterManagerList]): step 1 the kind of printer ([MenuWorkspaceSlot] kind 2),
 * step 2 its details saved through [TordetixDb.savePrinterDetails] (whose message says what is
 * wrong), then the receipt, kitchen and bar printers, each with PING TEST, EDIT and DELETE
 * ([PrinterItemContent]); DELETE asks first.
 */
@Composable
fun PrinterManager(db: TordetixDb, close: () -> Unit) {
    // Work launched in this scope is cancelled when the dialog leaves composition; the scope is
    // passed to the list builder.
    val scope = rememberCoroutineScope()
    // Builds an untyped MutableState holding a String, the form the list builder takes; it is not
    // remembered by itself, so each use below wraps it in remember, or every recomposition would
    // reset the typed fields.
    fun state(v: String) = mutableStateOf<Any?>(v)
    // Reads db.printers() once, on first composition; later changes in db show only where the code
    // refills this list, as the delete confirmation does.
    val printers = remember { mutableStateListOf<Any?>().apply { addAll(db.printers()) } }
    // An empty editingId means no printer is open for editing; editPrinter puts the printer's id
    // here as a string.
    val message = remember { state("") }; val editingId = remember { state("") }
    // Port 9100 is the form's starting value for a new printer.
    val name = remember { state("") }; val ip = remember { state("") }; val port = remember { state("9100") }
    // Role Kitchen and model TM-T20 are the new-printer form's starting values.
    val role = remember { state("Kitchen") }; val model = remember { state("TM-T20") }
    // Null shows no confirmation; a PrinterConfig here opens the delete dialog, whose confirm
    // deletes that printer by id, clears this state and refills the list from db.
    val pendingDelete = remember { mutableStateOf<Any?>(null) }
    // Turning off the platform's default width lets the column's fillMaxSize take the whole
    // screen.
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        Column(Modifier.fillMaxSize().background(Color(0xFFEFF3F7)).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("PRINTERS OF THIS REGISTER", Modifier.weight(1f), fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, color = Look.navy)
                OutlinedButton(close) { Text("CLOSE") }
            }
            // weight(1f) gives the list all the height left under the title row, so the list
            // scrolls rather than pushing the title off screen.
            LazyColumn(Modifier.fillMaxWidth().weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The builder returns a function on LazyListScope, which is called here with this
                // list's scope so that it adds the rows.
                MainActivityKtPrinterManagerList(printers, role, message, db, editingId, model, name, ip, port, scope, pendingDelete)(this)
            }
        }
        (pendingDelete.value as PrinterConfig?)?.let { p ->
            AlertDialog(
                { pendingDelete.value = null },
                confirmButton = { Button({ db.deletePrinter(p.id); pendingDelete.value = null; printers.clear(); printers.addAll(db.printers()) }, content = mainActivityConfirmRemovePrinterButtonContent) },
                dismissButton = { TextButton({ pendingDelete.value = null }, content = mainActivityConfirmRemovePrinterCancelContent) },
                text = { Text("Delete printer ${p.name}?") },
            )
        }
    }
}
