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
    // With no card picked the function returns before drawing, so no button appears.
    val c = pick.value ?: return
    // The handler is rebuilt only when tip, card, scope or db change. The button is disabled while
    // busy, so taps during a save do nothing.
    Button(
        onClick = remember(tip, c, scope, db) { tipAction(tip, c, needPin, scope, pick, busy, msg, db, digits, cards) },
        enabled = !busy.value,
        modifier = Modifier.height(56.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))
    ) { tipLabel(busy, 13) }
}
