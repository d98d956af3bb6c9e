/*
 * Draws the tip prompt's body column from the card total, the tip amount the caller passes in, and
 * the digits and msg states. The keypad writes back into digits, and that change recomposes the
 * prompt.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Tip prompt body: the card total, the typed tip, the keypad and any error
@Composable
private fun TipPromptContent(digits: MutableState<String>, msg: MutableState<String>, ask: FullService.TipAsk, tip: Int) {
  Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
    Text("Card ${money(ask.cardCents)} • type the tip from the signed slip", fontWeight = FontWeight.Bold)
    Text("TIP  ${money(tip)}", fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
    // With no keys, remember keeps one setter lambda for the life of this composable, and each
    // call replaces digits with the pad's whole next string.
    TipPad(digits.value, remember { { next: String -> digits.value = next } })
    // The error line appears only when msg holds non-whitespace text.
    if (msg.value.isNotBlank()) Text(msg.value, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)
  }
}

/** The tip prompt of [FullService.tipAsk]: the tip typed from the signed slip is saved on its card
 *  payment ([submitTipPrompt]); [done] gets the tip saved, or null when closed without one. */
@Composable
fun TipPromptDialog(db: TordetixDb, ask: FullService.TipAsk, done: (Int?) -> Unit) {
  val scope = rememberCoroutineScope()
  val digits = remember(ask) { mutableStateOf("") }
  val msg = remember(ask) { mutableStateOf("") }
  val busy = remember(ask) { mutableStateOf(false) }
  val tip = digits.value.toIntOrNull() ?: 0
  AlertDialog({ TablesLambda4(17)(); done(null) },
    title = { Text("ADD TIP FOR ${ask.server.uppercase()} • ORDER #${ask.orderNo}", fontWeight = FontWeight.ExtraBold) },
    text = { TipPromptContent(digits, msg, ask, tip) },
    // Save tip is the first commit's RushDialogButton (rushDialog: submitTipPrompt).
    confirmButton = { RushDialogButton(db, ask, busy, msg, scope, { TablesLambda4(17)(); done(tip) }, tip) },
    dismissButton = { TextButton({ TablesLambda4(17)(); done(null) }) { Text("CLOSE") } })
}
