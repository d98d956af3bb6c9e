/*
 * Two button composables that each build their click handler by calling a helper inside remember,
 * so the same handler is reused across recompositions until a listed key changes. The tip button
 * also reads the shared busy state for both its enabled flag and its label.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Tip prompt save button: enabled once a tip is typed and nothing is in flight
@Composable
internal fun RushDialogButton(db: TordetixDb, ask: FullService.TipAsk, busy: MutableState<Boolean>, msg: MutableState<String>, scope: CoroutineScope, onClose: () -> Unit, tip: Int) {
  // A tip of 0 keeps the button disabled, and so does any save already in flight.
  val enabled = !busy.value && tip > 0
  // tip is a remember key, so typing a new amount rebuilds the handler and it saves the current
  // tip; while busy is true the label reads "Saving…".
  Button(onClick = remember(scope, db, ask, tip, onClose) { rushDialog(tip, busy, msg, ask, db, onClose, scope) }, modifier = Modifier.height(56.dp), enabled = enabled, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))) { Text(if (busy.value) "Saving…" else "Save tip") }
}

// Line dialog button: the click action is rebuilt only when the line, its index or the db change
@Composable
private fun LineDialogButton(line: Line, index: Int, db: TordetixDb, pos: PosState, busy: MutableState<*>, msg: MutableState<*>, open: MutableState<*>) {
  Button(onClick = remember(line, index, db) { lineDialog(line, index, db, pos, busy, msg, open) }) { Text("OK") }
}

/** Save tip of the tip prompt ([RushDialogButton]): [tip] is saved on [ask]'s payment
 *  ([submitTipPrompt]), which closes the prompt once the store server has it. */
internal fun rushDialog(tip: Int, busy: MutableState<Boolean>, msg: MutableState<String>, ask: FullService.TipAsk, db: TordetixDb,
    onClose: () -> Unit, scope: CoroutineScope): () -> Unit = {
    busy.value = true
    msg.value = ""
    scope.launch { submitTipPrompt(onClose, db, ask, tip, msg, busy) }
}

/** OK of a line's dialog ([LineDialogButton]): its message clears and the dialog closes. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun lineDialog(line: Line, index: Int, db: TordetixDb, pos: PosState, busy: MutableState<*>, msg: MutableState<*>, open: MutableState<*>): () -> Unit = {
    if (msg.value is String) (msg as MutableState<Any?>).value = ""
    (open as MutableState<Any?>).value = if (open.value is Boolean) false else null
}
