/*
 * Shows the chooser that appears when the typed phone already has gift cards. The operator can add
 * the pending amount to one of those cards or start a new gift card on the same phone. Each
 * existing-card button switches the dialog to recharging that card: it stores the card number in
 * rechargeOf, clears the selected card, typed number, plastic flag, message and phone-card list,
 * then sets step to "AMOUNT". The new-card button only sets phoneNew and leaves all other state
 * for the caller to act on.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/** The "phone already has N gift cards" chooser — the per-card add buttons plus
 *  the "new card (gift)" option. */
@Composable
fun GiftCardsPhoneSection(green: Color, phoneCards: MutableState<List<JSONObject>>, cents: Long, blue: Color,
                             rechargeOf: MutableState<String>, card: MutableState<JSONObject?>,
                             no: MutableState<String>, noPlastic: MutableState<Boolean>,
                             msg: MutableState<String>, step: MutableState<String>,
                             phoneNew: MutableState<Boolean>) {
    Column(
        Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Singular wording is used only for exactly one card; the count is the full list size,
        // even though at most three buttons follow.
        Text(("\uD83D\uDCF1 This phone already has " + if (phoneCards.value.size == 1) "a gift card" else "${phoneCards.value.size} gift cards") +
             ". Ask: \"Add it to your card, or is it a new card (a gift)?\"",
             color = Color(0xFFFFD27F), fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
        // Only the first three cards get an add button, so a phone with five cards still lists
        // just three.
        phoneCards.value.take(3).forEach { g ->
            val who = g.optString("name").let { if (it.isBlank()) "" else " • $it" }
            // The label combines the pending amount, the masked card number, the owner name when
            // it is not blank, and that card's current balance.
            Offers.GiftCardsDialogBig(
                "\u2795 ADD ${GiftCards.money(cents)} TO MY CARD ${GiftCards.mask(g.getString("card_no"))}$who" +
                "  (has ${GiftCards.money(g.optLong("balance_cents"))})",
                blue,
                Modifier.fillMaxWidth().height(60.dp), size = 18,
                onClick = {
                    rechargeOf.value = g.optString("card_no"); card.value = null; no.value = ""
                    noPlastic.value = false; phoneCards.value = emptyList(); msg.value = ""
                    step.value = "AMOUNT"
                }
            )
        }
        Offers.GiftCardsDialogBig("\uD83C\uDF81 NEW CARD (GIFT) - same phone",
            green,
            Modifier.fillMaxWidth().height(60.dp), size = 18) {
            phoneNew.value = true
        }
    }
}
