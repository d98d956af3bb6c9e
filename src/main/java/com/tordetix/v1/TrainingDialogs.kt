package com.tordetix.v1

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.launch

/** TRAINING MODE in the manager tools: START switches this register to a practice copy of its
 *  database ([TrainingAction] kind 0, then [Training.open]); [onDismiss] closes the tools. */
@Composable
fun TrainingStartDialog(db: TordetixDb, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    AlertDialog(
        onDismiss,
        confirmButton = { Button(TrainingAction(0, onDismiss, ctx, db, false)::invoke) { Text("START TRAINING", fontWeight = FontWeight.Bold) } },
        // The first commit's dialog button (QtyPadContent 27) is the training dialog's BACK.
        dismissButton = { QtyPadContent(27, onDismiss)() },
        title = { Text("🎓 TRAINING MODE • THIS REGISTER", fontWeight = FontWeight.ExtraBold) },
        text = { Text("Practice only: nothing is saved, counted, printed or sent to the kitchen. The time clock is not affected. A manager or owner PIN ends it.") },
    )
}

/** EXIT on the training note: a manager's or owner's PIN ([trainingEndPinCheck], checked on the
 *  real database) ends training mode, in the first commit's body ([TablesTipsDialog4] 11); [close]
 *  closes the dialog. */
@Composable
fun Qr.TrainingEndDialog(close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val pin = remember { mutableStateOf<Any?>("") }
    val error = remember { mutableStateOf<Any?>("") }
    val busy = remember { mutableStateOf(false) }
    AlertDialog(
        { if (!busy.value) close() },
        confirmButton = {
            Button(AppUpdateSyntheticLambda1(scope, busy, close, pin, error, 22), enabled = (pin.value as String).isNotBlank() && !busy.value) {
                @Suppress("UNCHECKED_CAST")
                BankDialogSlotContent(busy as MutableState<Any?>, 18)()
            }
        },
        dismissButton = { TextButton(close, enabled = !busy.value) { Text("CANCEL") } },
        title = { Text("END TRAINING • MANAGER PIN", fontWeight = FontWeight.ExtraBold) },
        text = { TablesTipsDialog4(pin, error, 11)() },
    )
}
