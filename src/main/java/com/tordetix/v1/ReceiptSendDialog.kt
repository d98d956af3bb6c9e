package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The paid order's receipt sent by text or e-mail ([mode] TEXT or EMAIL) to [to], typed
 * through [onTo]; SEND ([onSend]) is off while [busy], CLOSE is [onClose]; [error] says why the
 * last send failed.
 */
@Composable
fun ReceiptSendDialog(
    mode: String, to: String, onTo: (Any?) -> Unit, busy: Boolean, onSend: () -> Unit, onClose: () -> Unit, error: String,
) {
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(if (mode == "EMAIL") "E-MAIL RECEIPT" else "TEXT RECEIPT") },
        text = {
            Column {
                OutlinedTextField(to, { onTo(it) }, label = { Text(if (mode == "EMAIL") "E-mail" else "Phone") }, singleLine = true)
                if (error.isNotBlank()) Text(error, color = Color(0xFFB3261E))
            }
        },
        confirmButton = { TextButton(onSend, enabled = !busy && to.isNotBlank()) { Text("SEND") } },
        dismissButton = { TextButton(onClose) { Text("CLOSE") } },
    )
}
