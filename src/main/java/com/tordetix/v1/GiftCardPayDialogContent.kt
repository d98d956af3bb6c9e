/*
 * Draws the content of a dialog that pays some or all of an amount due from a gift card or, when
 * credit is set, from store credit. All state lives in MutableState holders passed in by the
 * caller. Typing clears the found card and message. look() hands the same holders to
 * GiftCardPayDialogSubmit, and Body reads the results back when it recomposes. When several cards
 * match, a picker appears, and picking one empties the list and selects it. The pay button passes
 * the card's number and the amount, capped at what is due, to onPay, and CANCEL calls cancel
 * directly.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class GiftCardPayDialogContent(private val credit: Boolean, private val dueCents: Long, private val scope: CoroutineScope, private val db: TordetixDb, private val noState: MutableState<String>, private val cardState: MutableState<JSONObject?>, private val msgState: MutableState<String>, private val severalState: MutableState<List<JSONObject>>, private val onPay: (String, Long) -> Unit, private val cancel: () -> Unit) {
    @Composable
    fun invoke() {
        // Narrow screens get almost the full width
        val widthFraction: Float = if (LocalConfiguration.current.screenWidthDp < 600) 0.96f else 0.7f
        // The height is 92% of the screen at any width, so Body scrolls when its content is
        // taller.
        val modifier = Modifier.fillMaxWidth(widthFraction).fillMaxHeight(0.92f)
        val dialogSurface: Color = Color(4_280_297_003L)
        val dialogRadius: RoundedCornerShape = RoundedCornerShape(12.dp)
        Surface(modifier = modifier, shape = dialogRadius, color = dialogSurface) {
            Body()
        }
    }

    @Composable
    fun Body() {
        // verticalScroll keeps the pay and cancel buttons reachable when a message, the picker and
        // the card details all show at once.
        Column(modifier = Modifier.padding(18.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            val title = if (credit) "\uD83D\uDCB3 PAY WITH STORE CREDIT" else "\uD83C\uDF81 PAY WITH GIFT CARD"
            Text(title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
            if (credit) {
                Text("Type the customer's phone number", color = Color(4_294_955_647L), fontWeight = FontWeight.Bold)
            }
            val dueText = "Due: " + GiftCards.money(dueCents)
            Text(dueText, color = Color.LightGray, fontWeight = FontWeight.Bold)
            // Editing the number drops the earlier card and message, so a card found for an old
            // number cannot be paid. The third lambda lets the entry start the same lookup as LOOK
            // UP.
            GiftCardNumberEntry(noState.value, { no: String ->
                noState.value = no
                cardState.value = null
                msgState.value = ""
            }, { look() })
            if (!msgState.value.isBlank()) {
                Text(msgState.value, color = Color(4_294_937_216L), fontWeight = FontWeight.Bold)
            }
            // The picker shows while the list is non-empty. Picking empties the list, which hides
            // the picker, and makes the choice the current card.
            if (!severalState.value.isEmpty()) {
                GiftCardPicker(severalState.value) { picked: JSONObject ->
                    severalState.value = emptyList()
                    cardState.value = picked
                }
            }
            val card = cardState.value
            if (card != null) {
                // optLong gives 0 when balance_cents is missing, and that leaves the pay button
                // disabled below.
                val balance = card.optLong("balance_cents")
                // The payment never exceeds what is due
                val min = Math.min(balance, dueCents)
                val label = if (credit) "Store credit" else "Card " + card.optString("masked")
                val strOptString = card.optString("name")
                // A blank name counts as no name, so no empty " • " segment is added.
                val name = if (strOptString.isBlank()) null else strOptString
                // The line joins the label, the name if any, and the balance. The status is added
                // only when it is not ACTIVE, so a working card shows no status.
                val info = label + (if (name == null) "" else " • " + name) + " • balance " + GiftCards.money(balance) + (if (card.optString("status") == "ACTIVE") "" else " • " + card.optString("status"))
                val infoColor: Color = Color(4_288_472_484L)
                Text(info, color = infoColor, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
                // For gift cards only. If the typed digits differ from the card's own card_no, the
                // card was matched on something other than its number, so the cashier is asked to
                // confirm the name.
                if (!credit && !card.optString("name").isBlank() && GiftCards.digits(noState.value) != card.optString("card_no")) {
                    Text("Found by phone: ask the customer the name on the card.", color = Color(4_294_955_647L), fontWeight = FontWeight.Bold)
                }
                // Shown only for a partial payment. For example, a balance of 300 against 1000 due
                // gives min 300 and leaves 700 due. A zero balance shows no note.
                if (1L <= balance && balance < dueCents) {
                    Text((if (credit) "The store credit covers" else "The card covers") + " " + GiftCards.money(min) + "; " + GiftCards.money(dueCents - min) + " stays due — pay the rest another way.", color = Color(4_294_955_647L))
                }
                val payModifier = Modifier.fillMaxWidth(1.0f).height(60.dp)
                // Payment needs a positive amount and an ACTIVE card, so a zero balance or a due
                // amount of zero or less disables it.
                val payEnabled = min > 0L && card.optString("status") == "ACTIVE"
                val colors = ButtonDefaults.buttonColors(containerColor = Color(4_279_412_798L))
                // The card number sent is the card's own card_no, not the text typed in the entry.
                Button(onClick = { onPay(card.optString("card_no"), min) }, modifier = payModifier, enabled = payEnabled, colors = colors) {
                    Text((if (credit) "PAY WITH CREDIT " else "PAY WITH CARD ") + GiftCards.money(min), fontWeight = FontWeight.ExtraBold)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // LOOK UP needs at least 6 characters of the raw text, whether or not they are
                // digits.
                Button(onClick = { look() }, modifier = Modifier.weight(1.0f).height(56.dp), enabled = noState.value.length >= 6) {
                    Text("LOOK UP")
                }
                OutlinedButton(onClick = cancel, modifier = Modifier.weight(1.0f).height(56.dp)) {
                    Text("CANCEL")
                }
            }
        }
    }

    /**
     * Each call builds a new GiftCardPayDialogSubmit over the shared states and invokes it at
     * once.
     */
    private fun look() {
        GiftCardPayDialogSubmit(scope, noState, db, credit, severalState.cast(), cardState, msgState)()
    }
}
