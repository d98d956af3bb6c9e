package com.tordetix.v1

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A handheld button in [color] that has the store server print check [checkId] ([printCheck]),
 *  then says how that went. */
@Composable
internal fun HandheldPrintButton(db: TordetixDb, checkId: String, label: String, color: Color) {
    val scope = rememberCoroutineScope()
    val msg = remember { mutableStateOf("") }
    Column {
        // "Printing…" until the store server answers (the first commit's HandheldLambda130 kind 0).
        Button({ HandheldLambda130(0, msg, db, checkId, scope)() }, Modifier.fillMaxWidth(), enabled = checkId.isNotBlank(),
            colors = ButtonDefaults.buttonColors(containerColor = color)) { Text(label) }
        if (msg.value.isNotBlank()) Text(msg.value)
    }
}
