/*
 * Builds one of three dialog bodies from shared state slots and wires each control to a handler
 * object that holds those same slots. Kind 0 draws the offline Z approve button, backed by
 * OfflineZActionLambda kind 0. Kind 1 draws a gift card number entry. Every other kind lists
 * tappable address choices. Handlers are wrapped in remember, so recomposition reuses the same
 * handler instances instead of building new ones on each pass.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

// Content slots of the offline Z and address dialogs; kind picks which one is shown.
class OfflineZContent(
    private val preview: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val who: MutableState<Any?>,
    private val done: MutableState<Any?>,
    private val print: MutableState<Any?>,
    private val err: MutableState<Any?>,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // The only keys are db and scope, so the handler is rebuilt only when one of them
                // changes. The state objects it captured stay the ones from the composition that
                // first created it.
                val onApprove = remember(db, scope) {
                    OfflineZActionLambda(db, scope, preview, who, done, print, err, 0)
                }
                Button(
                    onClick = onApprove,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB63B32))
                ) { OfflineZApproveLabel() }
            }
            1 -> {
                Column(Modifier.padding(4.dp)) {
                    // In this branch preview must hold a String, or the cast throws during
                    // composition.
                    val value = preview.value as String
                    // These two remember calls take no keys, so each handler is built once for
                    // this position in the composition and then kept.
                    val onChange = remember { AskItemActions(preview, who, 10) }
                    val onCancel = remember { GiftCardsActions(done, 26) }
                    val onSubmit = remember(scope, db) { StaffActions(scope, print, db, err, 1) }
                    Offers.GiftCardNumberEntry(value, onChange, onCancel = onCancel, onSubmit = onSubmit)
                }
            }
            else -> {
                Column(Modifier.padding(6.dp), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                    Text("\ud83d\udccd TAP THE ADDRESS (Google)", color = Color(0xFF8FE39D), fontWeight = FontWeight.Bold)
                    // The unchecked cast expects a list of string pairs. Each pair's second value
                    // is the visible label, and both values go to the pick handler.
                    for (pair in preview.value as List<Pair<String, String>>) {
                        val first = pair.first
                        val second = pair.second
                        // Keying on the pair values means a changed entry at the same list
                        // position gets a fresh handler instead of the one built for the old
                        // entry.
                        val onPick = remember(scope, db, first, second, who) {
                            MainActivityActions(scope, done, second, db, first, print, who, preview, err)
                        }
                        Surface(
                            modifier = Modifier.fillMaxWidth().heightIn(min = 46.dp).clickable(onClick = onPick),
                            shape = RoundedCornerShape(8.dp),
                            color = Color(0xFF1F7A46)
                        ) { HostFieldContent(second, 20)() }
                    }
                }
            }
        }
    }
}
