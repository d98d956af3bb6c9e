package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A gift card's number as the offers' dialogs take it ([GiftCardNumberEntry] with CANCEL and OK):
 * OK ([onSubmit], also the scanner's Enter) is offered while [enabled]; a scanned One Pass card
 * is read for its phone ([GiftCardNumberEntryPass]), which goes to [onPassPhone] when given, else
 * into the field before [onSubmit].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun Offers.GiftCardNumberEntry(
    value: String, onValueChange: (String) -> Unit, onSubmit: () -> Unit, onCancel: () -> Unit,
    onPassPhone: Function1<*, *>? = null, enabled: Boolean = true,
) {
    val scope = rememberCoroutineScope()
    val passMsg = remember { mutableStateOf("") }
    val submit = {
        val db = Staff.appDb
        if (db != null && OnePass.on && OnePass.isPass(value)) {
            scope.launch { GiftCardNumberEntryPass(db, value, onPassPhone as ((String) -> Unit)?, onValueChange, onSubmit, passMsg).run() }
        } else onSubmit()
        Unit
    }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        GiftCardNumberEntry(value, onValueChange, submit)
        if (passMsg.value.isNotBlank()) Text(passMsg.value, color = Color(0xFFFF8080), fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onCancel) { Text("CANCEL") }
            Button(submit, enabled = enabled && value.isNotBlank()) { Text("OK", fontWeight = FontWeight.ExtraBold) }
        }
    }
}
