package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Home content of the register: the end-shift button when [wentOut], the green
 * dialog button when neither server-only nor owned by a drawer (narrower and
 * lower beside the end-shift button), then the bank-in button. */
@Composable
internal fun HomeDrawerContent(wentOut: Boolean, db: TordetixDb, onSignOut: () -> Unit, serverOnly: Boolean, drawerOwner: String?, dialog: MutableState<DialogState?>) {
    if (wentOut) EndShift.BigButton(db, onSignOut)
    // The click lambda is remembered once, so it keeps writing to the dialog state from the first
    // composition. Beside end-shift it is 60% wide, 64dp tall and 14dp lower; otherwise full
    // width, 110dp.
    if (!serverOnly && drawerOwner == null) Button(onClick = remember { { dialog.value = DialogState.Rekor } }, modifier = (if (wentOut) Modifier.padding(top = 14.dp).fillMaxWidth(0.6F) else Modifier.fillMaxWidth(1F)).height(if (wentOut) 64.dp else 110.dp), shape = RoundedCornerShape(22.dp), colors = ButtonDefaults.buttonColors(containerColor = Look.green)) { Text("Rekor kalkan başlat", color = Look.white, style = if (wentOut) MaterialTheme.typography.titleLarge else MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold) }
    // Shown whatever serverOnly or drawerOwner are; only wentOut is passed on.
    BankInHomeButton(db, wentOut)
}
