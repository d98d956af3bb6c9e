package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A search field typed on the on-screen keyboard: its [label] over the [value]; a tap makes it the
 *  [active] one (outlined) through [onClick]. */
@Composable
fun PosSearchField(label: String, value: String, modifier: Modifier, active: Boolean, onClick: () -> Unit) {
    Column(modifier.clickable(onClick = onClick), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(label, color = Color.White, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.labelLarge)
        Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = Color.White,
            border = if (active) BorderStroke(3.dp, Color(0xFF2E7DFF)) else null) {
            Text(value, Modifier.heightIn(min = 40.dp).padding(12.dp), color = Color.Black, fontWeight = FontWeight.Bold)
        }
    }
}

/** The keyboard under the search fields (the first commit's [PosSearchKeyboardContent]): letters for a name, a dot
 *  for an amount, else digits. */
@Composable
fun PosSearchKeyboard(value: String, alpha: Boolean, decimal: Boolean, onChange: (String) -> Unit, onDone: () -> Unit) =
    PosSearchKeyboardContent(androidx.compose.ui.platform.LocalConfiguration.current.screenWidthDp < 600,
        if (alpha) listOf("1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM⌫") else listOf("123", "456", "789", if (decimal) ".0⌫" else " 0⌫"),
        decimal, false, alpha, onChange, value, onDone)

/** The search keyboard's modifier form ([MainActivityLambda194], read from its call): the [query] typed, ADD MODS
 *  ([onAddMods] true; lit while [glowAddMods]) when [allowAdd], REMOVE MODS ([onAddMods] false) when [allowDel], and
 *  DONE ([onConfirm]) while [confirmEnabled]. */
@Composable
fun PosSearchKeyboard(query: String, allowAdd: Boolean, allowDel: Boolean, onAddMods: (Boolean) -> Unit, onConfirm: () -> Unit,
    glowAddMods: Boolean, confirmEnabled: Boolean) {
    Column(Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(query, color = Color.White, fontWeight = FontWeight.Bold)
        androidx.compose.foundation.layout.Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            androidx.compose.material3.Button({ onAddMods(true) }, enabled = allowAdd,
                colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                    containerColor = if (glowAddMods) Color(0xFF2E7DFF) else Color(0xFF37474F))) { Text("ADD MODS") }
            androidx.compose.material3.Button({ onAddMods(false) }, enabled = allowDel) { Text("REMOVE MODS") }
            androidx.compose.material3.Button(onConfirm, enabled = confirmEnabled) { Text("DONE") }
        }
    }
}
