package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Panels HandheldComposeAction draws.

/** The handheld check's options, each the dialog it opens handed to [onPick] (ORDER NOTE,
 *  DISCOUNT, TAX EXEMPT, VOID ORDER), CLOSE hands null; none while [state] is busy. */
@Composable
fun HandheldCheckOptions(state: HandheldState, onPick: (String?) -> Unit) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        listOf("note" to "ORDER NOTE", "discount" to "DISCOUNT", "taxexempt" to "TAX EXEMPT", "voidorder" to "VOID ORDER").forEach { (dialog, label) ->
            Button({ onPick(dialog) }, Modifier.fillMaxWidth(), enabled = !state.busy) { Text(label) }
        }
        TextButton({ onPick(null) }) { Text("CLOSE") }
    }
}

/** HOLD ORDER: the name the order is held under, handed to [onHold]; CANCEL runs [onCancel]. */
@Composable
fun HoldOrderPanel(onHold: (String) -> Unit, onCancel: () -> Unit) {
    val name = remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("HOLD ORDER", fontWeight = FontWeight.ExtraBold)
        OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text("Name") }, singleLine = true)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onCancel) { Text("CANCEL") }
            Button({ onHold(name.value.trim()) }, enabled = name.value.isNotBlank()) { Text("HOLD") }
        }
    }
}
