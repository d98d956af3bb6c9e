package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The register's CASHIER IN / CASHIER OUT dialog. With no open shift it takes the starting cash
 * (Cashier In); with one open it takes the counted cash, or a blind close, and then shows the
 * shift summary (Cashier Out). The screens themselves are [CashierShiftDialogContent]; this holds
 * their state. [printer] is the station's printer lookup the register dialogs share; the summary
 * prints through [TordetixDb.printShiftSummary].
 */
@Composable
fun CashierShiftDialog(db: TordetixDb, printer: () -> PrinterConfig, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    // The open shift is read once per dialog: a Cashier In or Out closes the dialog or moves to the
    // summary, which reads the closed shift from result.
    val active = remember { db.activeShift() }
    val result = remember { mutableStateOf<TordetixDb.CashierShift?>(null) }
    val printStatus = remember { mutableStateOf("") }
    val showOpenOrderWarning = remember { mutableStateOf(false) }
    val pendingOrders = remember { mutableStateOf<List<OpenOrder>>(emptyList()) }
    val mineTables = remember { mutableStateOf<List<String>>(emptyList()) }
    val transferConfirmed = remember { mutableStateOf(false) }
    val value = remember { mutableStateOf("") }
    val blindAsk = remember { mutableStateOf(false) }
    val zeroAsk = remember { mutableStateOf(false) }
    // A blind close that stopped at the open-order warning leaves "BLIND" as the count; once the
    // warning is gone (kept and closed, or cancelled) the keypad starts empty again.
    LaunchedEffect(showOpenOrderWarning.value) {
        if (!showOpenOrderWarning.value && value.value == "BLIND") value.value = ""
    }
    Dialog(onDismissRequest = close, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(Modifier.fillMaxSize().background(Color(0xF20B0F14))) {
            if (zeroAsk.value && active != null && result.value == null && !showOpenOrderWarning.value) {
                Text("The count is $0.00. Press ENTER again to close this drawer with no cash, or enter the count.",
                    color = Color(0xFFFFB4A9), fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth().padding(12.dp))
            }
            CashierShiftDialogContent(
                db, active, result, close, printStatus, scope, showOpenOrderWarning, pendingOrders, mineTables,
                transferConfirmed, value, blindAsk, close, zeroAsk,
            )
        }
    }
    if (blindAsk.value && active != null) {
        val who = Employees.current?.let { Employees.shortName(it) } ?: "Manager PIN"
        AlertDialog(
            onDismissRequest = { blindAsk.value = false },
            title = { Text("BLIND CLOSE?") },
            text = { Text("The drawer of ${active.employee} is closed without a count: the cash is taken as expected. Approved by $who.") },
            confirmButton = {
                Button(onClick = {
                    blindAsk.value = false
                    // Open orders stop a blind close as they stop a counted one, unless the handover
                    // was already confirmed.
                    mineTables.value = db.openTables(active)
                    val pending = db.pendingShiftOrders()
                    if (pending.isEmpty() && mineTables.value.isEmpty() || transferConfirmed.value) {
                        cashierShiftDialogBlindClose(db, result)
                    } else {
                        pendingOrders.value = pending
                        showOpenOrderWarning.value = true
                        value.value = "BLIND"
                    }
                }) { Text("CLOSE BLIND") }
            },
            dismissButton = { OutlinedButton(onClick = { blindAsk.value = false }) { Text("CANCEL") } },
        )
    }
}

/**
 * Closes the open shift blind: nothing was counted, so the drawer is taken to hold the expected
 * cash (no over or short), and the signed-in employee is kept as the one who approved it
 * (setting `shift_blind_by_<shift id>`, which the summary and the printed report show).
 */
fun cashierShiftDialogBlindClose(db: TordetixDb, result: MutableState<in TordetixDb.CashierShift?>) {
    val shift = db.activeShift() ?: return
    db.setSetting("shift_blind_by_" + shift.id, Employees.current?.let { Employees.shortName(it) } ?: "Manager PIN")
    result.value = db.closeShift(db.expectedCash(shift.id))
}

/** Sets one of the cashier shift dialog's on/off flags (the blind-close or zero-count question,
 *  the open-order warning) as its buttons do. */
fun setCashierShiftDialogFlag(flag: MutableState<in Boolean>, on: Boolean) { flag.value = on }
