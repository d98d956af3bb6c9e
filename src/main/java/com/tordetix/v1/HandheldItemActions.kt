package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The actions on the picked cart line [item] of [lines]: REPEAT ITEM (a copy of it), ITEM NOTE
 * ([onNote]), VOID / REMOVE ITEM (a line the kitchen does not have goes at once; one it has goes
 * to [onVoid], which asks for the reason) and CLOSE; each ends through [onDone]. Nothing is
 * tapped while [busy].
 */
@Composable
fun HandheldItemActions(
    db: TordetixDb, item: Line, lines: SnapshotStateList<*>, busy: Boolean,
    onNote: (Any?) -> Unit, onVoid: (Any?) -> Unit, onDone: () -> Unit,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(item.item.name, fontWeight = FontWeight.ExtraBold)
        Button(HandheldItemActionLambda(lines, item, onDone, 0), Modifier.fillMaxWidth(), enabled = !busy) {
            Text("REPEAT ITEM", fontWeight = FontWeight.Bold)
        }
        Button({ onNote(item) }, Modifier.fillMaxWidth(), enabled = !busy) { with(HandheldItemNoteLabel(item, 0)) { Button() } }
        Button(
            if (item.sentToKitchen) ({ onVoid(item) }) else HandheldItemActionLambda(lines, item, onDone, 1),
            Modifier.fillMaxWidth(), enabled = !busy,
        ) { with(HandheldItemNoteLabel(item, 1)) { Button() } }
        OutlinedButton(onDone, Modifier.fillMaxWidth()) { Text("CLOSE") }
    }
}
