package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import org.json.JSONObject

/**
 * A card sale's answer that flagged the card for chargebacks ([CardFlagAlert.data], set by
 * [TorvizoCard]): over the app, the first commit's [CardFlagPopupCard]. A payment the store server
 * cancelled offers cash, another card, or a manager's PIN, which lets the next sale of the card
 * through ([CardFlagAlert.override], the first commit's AskItemLambda0 kind 4); a payment taken
 * anyway is only a warning, closed by OK.
 */
@Composable
fun AppInfo.CardFlagPopup() {
    val f = CardFlagAlert.data ?: return
    val pin = remember { mutableStateOf(false) }
    Dialog({}) {
        CardFlagPopupCard(f, f.optString("card").ifBlank { "This card" }, Loyalty.money(f.optLong("amount_cents")), f.optString("day"), pin)
    }
    @Suppress("UNCHECKED_CAST")
    if (pin.value) ManagerPinOnlyDialog("CARD FLAGGED • MANAGER PIN", { pin.value = false }, managerOnly = true,
        onVerified = AskItemLambda0(pin as MutableState<Any?>, 4))
}

/** The flag of a card whose payment went through: its chargebacks, the names it was used under,
 *  and whether a manager's override took it; OK closes it. */
@Composable
internal fun ChargebackContent(f: JSONObject, card: String, amount: String, day: String?) {
    Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("\u26a0 Paid, but watch this card", color = Color(0xFF6D4C00), fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
        val chargebacks = f.optInt("chargebacks", 1)
        val names = f.optJSONArray("names")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()
        val extraText = if (!day.isNullOrBlank()) ", $day" else ""
        val namesText = if (names.isNotEmpty()) " Names used: " + names.joinToString(", ") else ""
        val overrideText = if (f.optString("rule") == "BLOCK") " Taken by manager override." else ""
        Text("$card: $chargebacks chargeback" + (if (chargebacks == 1) "" else "s") + " ($amount$extraText)." + namesText + overrideText,
            color = Color(0xFF6D4C00), fontSize = 18.sp)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            OutlinedButton({ CardFlagAlert.data = null }, Modifier.width(120.dp).height(56.dp),
                content = `ComposableSingletons$CardFlagKt`.lambda_4)
        }
    }
}

/** CASH on a cancelled payment's flag: the popup closes for the cash on the pay screen. */
fun onFlagTakeCash() { CardFlagAlert.data = null }

/** OTHER CARD on a cancelled payment's flag: the popup closes for another card's sale. */
fun onFlagAnotherCard() { CardFlagAlert.data = null }
