/*
 * Draws one printer entry of a lazy list as a white card showing the name, uppercased role, model,
 * IP and port, with test, edit and delete buttons. It reads the entry at index from items and
 * keeps no state of its own; all state arrives as MutableState holders shared with the caller. The
 * test button hands scope, db, message and the item to testPrinter. The edit button calls
 * editPrinter on editingId with the item and the form holders. The delete button only stores the
 * item in pendingDelete, leaving the rest to whatever reads that holder.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

// One card in the printer list: name, role and address, with test, edit and delete buttons.
@Composable
fun LazyItemScope.PrinterItemContent(
    items: List<PrinterConfig>,
    index: Int,
    scope: CoroutineScope,
    db: TordetixDb,
    message: MutableState<String>,
    editingId: MutableState<String>,
    name: MutableState<String>,
    ip: MutableState<String>,
    port: MutableState<String>,
    role: MutableState<String>,
    model: MutableState<String>,
    pendingDelete: MutableState<PrinterConfig?>,
) {
    // Indexing throws IndexOutOfBoundsException when index is outside items, so the caller must
    // pass an index taken from the same list it passes as items.
    val item = items[index]
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(
            Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The header joins name and role with a bullet; the role is uppercased only for
            // display, and item.role itself is left unchanged.
            Text(
                "${item.name}  •  ${item.role.uppercase()}",
                style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                color = Color(0xFF183653),
                fontWeight = FontWeight.ExtraBold
            )
            Text(
                "${item.model}   •   IP: ${item.ip}   •   Port: ${item.port}",
                color = Color.DarkGray
            )
            // Test and edit share this row; each has weight(1f), so they split the width equally
            // at a fixed 60 dp height.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = { scope.testPrinter(message, db, item) },
                    modifier = Modifier
                        .weight(1f)
                        .height(60.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF205CA2)
                    )
                ) {
                    // Labels in the half-width buttons are held to one line and cut with an
                    // ellipsis instead of wrapping, so both buttons keep the same height.
                    Text(
                        "PING TEST",
                        style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.ExtraBold, maxLines = 1,
                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    )
                }
                OutlinedButton(
                    onClick = {
                        editingId.editPrinter(
                            item,
                            name,
                            ip,
                            port,
                            role,
                            model,
                            message
                        )
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(60.dp)
                ) {
                    Text(
                        "EDIT",
                        style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.ExtraBold,
                        maxLines = 1, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    )
                }
            }
            // No delete happens here: clicking only records the item in pendingDelete, and
            // whatever observes pendingDelete decides what follows.
            OutlinedButton(
                onClick = { pendingDelete.value = item },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    "DELETE PRINTER",
                    style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
    }
}
