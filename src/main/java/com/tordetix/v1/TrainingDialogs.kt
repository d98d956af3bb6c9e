package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/** TRAINING MODE in the manager tools: START switches this register to a practice copy of its
 *  database ([TrainingAction] kind 0, then [Training.open]); [onDismiss] closes the tools. */
@Composable
fun TrainingStartDialog(db: TordetixDb, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    AlertDialog(
        onDismiss,
        confirmButton = { Button(TrainingAction(0, onDismiss, ctx, db, false)::invoke) { Text("START TRAINING", fontWeight = FontWeight.Bold) } },
        dismissButton = { TextButton(onDismiss) { Text("BACK") } },
        title = { Text("🎓 TRAINING MODE • THIS REGISTER", fontWeight = FontWeight.ExtraBold) },
        text = { Text("Practice only: nothing is saved, counted, printed or sent to the kitchen. The time clock is not affected. A manager or owner PIN ends it.") },
    )
}

/** EXIT on the training note: a manager's or owner's PIN ([trainingEndPinCheck], checked on the
 *  real database) ends training mode; [close] closes the dialog. */
@Composable
fun Qr.TrainingEndDialog(close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val pin = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    AlertDialog(
        { if (!busy.value) close() },
        confirmButton = {
            Button({ busy.value = true; scope.launch { trainingEndPinCheck(close, pin, busy, error) } },
                enabled = pin.value.length >= 4 && !busy.value) { Text("OK", fontWeight = FontWeight.Bold) }
        },
        dismissButton = { TextButton(close, enabled = !busy.value) { Text("CANCEL") } },
        title = { Text("END TRAINING • MANAGER PIN", fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                PosAmountDisplay(if (pin.value.isBlank()) "\u2014" else "\u25cf".repeat(pin.value.length)) { pin.value = "" }
                ManagerPinPad(pin.value, { pin.value = it; error.value = null }, 60)
                error.value?.let { Text(it, color = Color.Red, fontWeight = FontWeight.Bold) }
            }
        },
    )
}
