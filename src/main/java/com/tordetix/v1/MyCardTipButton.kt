/*
 * Draws one fixed-amount tip button for the picked card and builds its click action. The action
 * either raises the PIN flag, when the tip is too large a share of the card's amount, or hands the
 * tip straight to myCardTipsDialogSave.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

/**
 * Per-tip button.
 */
@Composable
internal fun MyCardTipButton(
    pick: MutableState<JSONObject?>,
    tip: Int,
    scope: CoroutineScope,
    db: TordetixDb,
    busy: MutableState<Boolean>,
    needPin: MutableState<Boolean>,
    msg: MutableState<String>,
    digits: MutableState<String>,
    cards: MutableState<List<JSONObject>>
) {
    // With no card picked the button is not drawn at all.
    val c = pick.value ?: return
    // The click lambda is rebuilt only when tip, card, scope or db change; the MutableState
    // holders are read when it runs.
    Button(
        onClick = remember(tip, c, scope, db) { tipPinAction(tip, c, needPin, scope, pick, busy, msg, db, digits, cards) },
        enabled = !busy.value,
        modifier = Modifier.height(56.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))
    ) { @Suppress("UNCHECKED_CAST") BankDialogSlotContent(busy as MutableState<Any?>, 13)() }
}

internal fun tipPinAction(
    count: Int,
    table: JSONObject,
    state: MutableState<Boolean>,
    scope: CoroutineScope,
    state1: MutableState<*>,
    state2: MutableState<*>,
    state3: MutableState<*>,
    db: TordetixDb,
    state4: MutableState<*>,
    state5: MutableState<*>
): () -> Unit {
    // The label lets the PIN branch leave only the lambda.
    return action@{
        val pin = FullService.tipPinPct
        // A tipPinPct of zero or less, or allTables() being true, skips the check. With pct 20 and
        // amount_cents 5000, a tip of 1500 gives 150000 > 100000 and needs a PIN, while 1000 gives
        // exactly 100000 and saves directly.
        if (pin > 0 && count * 100 > pin * table.optInt("amount_cents") && !FullService.allTables()) {
            state.value = true
            return@action
        }
        // The states are passed on in the order pick, busy, msg, db, digits, cards.
        myCardTipsDialogSave(count, scope, state1, state2, state3, db, state4, state5, "", null, false)
    }
}
