/*
 * Builds the Compose pieces of the general refund dialog: a Refund button and an amount keypad.
 * The button's click action comes from refundAction and is cached per total. Each keypad key gets
 * its own cached action from keypadKeyAction, which receives the caller's onKey callback and the
 * shared error state. The keypad uses total only to draw the amount panel.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Refund button; its click handler is rebuilt whenever the amount changes.
@Composable
fun generalRefundPayButton(
    total: Double,
    error: MutableState<String?>,
    reason: MutableState<String>,
    approval: MutableState<Boolean>,
) {
    // Keyed only on total, so the cached lambda keeps the error, reason and approval state objects
    // from the call that built it; passing different state objects with the same total does not
    // rebuild it.
    val pay = remember(total) {
        refundAction(total, error, reason, approval)
    }
    Button(
        onClick = pay,
    ) { Text("Refund") }
}

/**
 * Lays out the amount panel, four rows of three keys and the messages in one column at least 310
 * dp wide.
 */
@Composable
fun generalRefundKeypad(
    total: Double, error: MutableState<String?>,
    reason: String,
    onKey: (Char) -> Unit,
) {
    Column(
        Modifier.widthIn(min = 310.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Surface(
            Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp),
            color = Color(0xFFF1F6FC),
        ) { payPanelSurfaceContent(total) }
        // Each string is one row; the last row holds C, 0 and the ⌫ key.
        listOf("123", "456", "789", "C0⌫").forEach { row ->
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top,
            ) {
                row.forEach { k ->
                    val onClick = remember(error, k, onKey) {
                        // Rebuilt when error, the key or onKey changes, so an onKey lambda
                        // recreated on every recomposition rebuilds all twelve actions each time.
                        keypadKeyAction(k, onKey, error)
                    }
                    // weight(1f) splits the row evenly between its three keys; C and ⌫ get a slate
                    // colour that sets them apart from the blue digits.
                    Button(
                        onClick = onClick,
                        modifier = Modifier.weight(1f).height(60.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(if (k == 'C' || k == '⌫') 0xFF526A80 else 0xFF1B5590),
                        ),
                        contentPadding = PaddingValues(0.dp),
                    ) { Text(voidDialogKeyLabel(k), fontWeight = FontWeight.Black) }
                }
            }
        }
        // Only a non-blank reason is shown.
        if (reason.isNotBlank()) Text(reason, color = Color.Red)
        Text("Enter cents automatically: 200 = $2.00", style = MaterialTheme.typography.bodySmall)
    }
}
