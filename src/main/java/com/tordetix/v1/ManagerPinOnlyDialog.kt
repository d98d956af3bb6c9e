package com.tordetix.v1

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/** Colour of the spinner on the dialog's OK button while a PIN is checked. */
internal val H2 = Color.White

/**
 * "Manager PIN to proceed" gate: [onVerified] runs once someone allowed enters their PIN;
 * [where] is the permission they need (blank = a manager or owner), [managerOnly] always asks
 * for a manager or owner. Closing it runs [onClose]; it can't close while a PIN is checked.
 */
@Composable
fun ManagerPinOnlyDialog(
    title: String,
    onClose: () -> Unit,
    where: String? = null,
    managerOnly: Boolean = false,
    onVerified: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val need = if (managerOnly) null else where?.ifBlank { null }
    AlertDialog(
        onDismissRequest = { if (!busy.value) onClose() },
        confirmButton = { ManagerPinOnlyDialogLambda(scope, need, title, onVerified, busy, pin, error) },
        dismissButton = { TextButton(onClick = onClose, enabled = !busy.value) { Text("CANCEL") } },
        title = { Text(title, fontWeight = FontWeight.ExtraBold) },
        text = { ManagerPinOnlyDialogContent(scope, need, title, onVerified, busy, pin, error) },
    )
}
