/*
 * Renders the right-hand card panel of the gift-card screen inside a Compose column, reading and
 * writing state holders that the caller owns. If a lookup found several matches, a picker is
 * shown, and picking one launches GiftCardsRightLookup in the given scope to load that card. If
 * nothing is loaded, a placeholder is shown instead. A loaded card's JSON drives its header, owner
 * line, balance, optional bonus split, three action buttons and up to five history rows. The
 * buttons change shared state: recharge clears the purchase fields and then switches screen, print
 * sets the slip, and manager clears the selection and then switches screen.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject

@Composable
internal fun ColumnScope.GiftCardsRightContent(
    scope: CoroutineScope, db: TordetixDb,
    several: MutableState<List<JSONObject>>, card: MutableState<JSONObject?>, msg: MutableState<String>,
    blue: Long, mid: Long, purple: Long,
    cart: SnapshotStateList<CartLine>, disc: GiftDiscountState, many: MutableState<Boolean>,
    bonusLines: MutableState<String>, rechargeOf: MutableState<String>,
    phoneCards: MutableState<List<JSONObject>>, phoneChecked: MutableState<Boolean>, phoneNew: MutableState<Boolean>,
    step: MutableState<String>, no: MutableState<String>, noPlastic: MutableState<Boolean>, amount: MutableState<String>,
    other: MutableState<Boolean>, custPhone: MutableState<String>, custName: MutableState<String>, custEmail: MutableState<String>,
    target: MutableState<String?>, result: MutableState<JSONObject?>, pinFor: MutableState<String?>, screen: MutableState<String>,
    openNo: MutableState<String?>, slip: MutableState<String?>,
) {
            // Pick one card when several match; else show the chosen card.
            if (several.value.isNotEmpty()) {
                // The chosen match goes to GiftCardsRightLookup inside scope.launch, together with
                // card, several and msg for it to update, so the work runs outside composition.
                GiftCards.GiftCardPicker(several.value) { scope.launch { GiftCardsRightLookup(db, it, card, several, msg).run() } }
            }
            // The card block below does not check several, so the picker and a card can both show
            // at once.
            if (several.value.isEmpty() && card.value == null) {
                Text("The card shows here.", color = Color.Gray, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            card.value?.let { c ->
                val isCredit = c.optString("kind") == "STORE_CREDIT"
                Text(
                    if (isCredit) "💳 STORE CREDIT (not a gift card)" + " • " + c.optString("status")
                    else "🎁 Gift card " + c.optString("masked") + " • " + c.optString("status"),
                    color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold,
                )
                // Owner name and phone, when known
                if (c.optString("name").isNotBlank() || c.optString("phone").isNotBlank()) {
                    // Blank parts are filtered out before joining, so a card with only a name
                    // shows the name with no stray bullet.
                    Text(
                        listOf(c.optString("name"), GiftCards.prettyPhone(c.optString("phone")))
                            .filter { it.isNotBlank() }.joinToString(" • "),
                        color = Color(0xFFFFD27F), fontSize = 18.sp, fontWeight = FontWeight.Bold,
                    )
                }
                Text(GiftCards.money(c.optLong("balance_cents")), color = Color(0xFF9CE5A4), fontSize = 56.sp, fontWeight = FontWeight.ExtraBold)
                // A bonus line states how much was paid and how much is bonus.
                val hasBonus = c.optJSONObject("bonus")?.takeIf { it.optLong("cents") > 0 }
                if (hasBonus != null) {
                    // The paid part is the balance less the bonus, e.g. balance 5000 and bonus
                    // 1000 cents give 4000 paid.
                    val paid = c.optLong("balance_cents") - hasBonus.optLong("cents")
                    val bonusTxt = if (hasBonus.optLong("cents") > 0)
                        // The until and usable_from values are taken as seconds and multiplied by
                        // 1000 for Date, then printed as MM/dd/yyyy in the US locale. A value of
                        // zero leaves that part out.
                        GiftCards.money(hasBonus.optLong("cents")) + " " + "bonus" +
                            (if (hasBonus.optLong("until") > 0) " (until " + java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(java.util.Date(hasBonus.optLong("until") * 1000)) + ")" else "") +
                            (if (hasBonus.optLong("usable_from") > 0) " • usable from " + java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(java.util.Date(hasBonus.optLong("usable_from") * 1000)) else "")
                    else ""
                    Text(
                        GiftCards.money(paid) + " " + "paid money" + "  +  " + bonusTxt,
                        color = Color(0xFFFFD27F), fontSize = 19.sp, fontWeight = FontWeight.ExtraBold,
                    )
                    // Say when the bonus runs out while the card is on screen.
                    Text(
                        (if (hasBonus.optLong("until") > 0) "The bonus is used first when paying; after its end date the unused bonus goes away, the paid money stays." else "The bonus is used first when paying.") ,
                        color = Color.Gray, fontSize = 15.sp,
                    )
                }

                Row(Modifier, Arrangement.spacedBy(10.dp), Alignment.Top) {
                    // RECHARGE is for gift cards only, not store credit.
                    if (!isCredit) {
                        // The button is shown only for gift cards, and it is enabled only while
                        // the status is exactly ACTIVE.
                        GiftCards.Big("➕ RECHARGE THIS CARD", blue, Modifier.weight(1f).height(64.dp),
                            enabled = c.optString("status") == "ACTIVE", tag = 18) {
                            // Clears the cart, discount and flags, then stores this card's card_no
                            // in rechargeOf, so the purchase flow knows which card it is loading.
                            cart.clear(); disc.mode = ""; disc.custom = ""; many.value = false; bonusLines.value = ""; rechargeOf.value = c.optString("card_no")
                            phoneCards.value = emptyList(); phoneChecked.value = false; phoneNew.value = false
                            step.value = "WHAT"; no.value = ""; noPlastic.value = false; amount.value = ""; other.value = false
                            custPhone.value = ""; custName.value = ""; custEmail.value = ""
                            target.value = null; result.value = null; pinFor.value = null
                            // The screen switches only after every field is reset, so the purchase
                            // screen opens at step WHAT with empty entries.
                            screen.value = GiftCardsActivity.SCREEN_PURCHASE
                        }
                    }
                    // Passing 0 with "BALANCE" makes a balance slip; it is shown once slip holds a
                    // value.
                    GiftCards.Big("🖨 PRINT", mid, Modifier.weight(0.6f).height(64.dp), tag = 18) {
                        // A balance slip: no loaded amount.
                        slip.value = GiftCards.slip(db, c, 0, "BALANCE")
                    }
                    GiftCards.Big("MANAGER ›", purple, Modifier.weight(0.6f).height(64.dp), tag = 18) {
                        // Target, PIN and result are cleared before the switch, as on the recharge
                        // path, so no earlier value carries over.
                        target.value = null; pinFor.value = null; result.value = null; screen.value = GiftCardsActivity.SCREEN_MANAGER
                    }
                }
                val hist = c.optJSONArray("history")
                // A card with no history array counts as zero rows, which skips the loop.
                val histN = hist?.length() ?: 0
                // Only the last 5 lines show here; the full history is in MANAGER.
                Text("RECENT ACTIVITY" + (if (histN > 5) " (last 5 — all of it in MANAGER ›)" else ""),
                    color = Color.LightGray, fontWeight = FontWeight.Bold)
                run {
                    // One formatter is built per composition and reused for every row; created_at
                    // is treated as seconds.
                    val df = java.text.SimpleDateFormat("MM/dd h:mm a", java.util.Locale.US)
                    for (i in 0 until minOf(histN, 5)) {
                        // The hist!! cannot be reached with null, since histN is 0 whenever hist
                        // is null.
                        val h = hist!!.getJSONObject(i)
                        Row(Modifier.fillMaxWidth()) {
                            val line = df.format(java.util.Date(h.optLong("created_at") * 1000)) + "  " +
                                GiftCards.kindLabel(h.optString("kind"), h.optString("tender")) +
                                (h.optString("order_no").ifBlank { null }?.let { " #$it" } ?: "")
                            Text(line, color = Color.White, modifier = Modifier.weight(1f))
                            // The sign comes from the raw amount and money gets its absolute
                            // value, e.g. -250 shows "−" plus money(250). Zero shows "+".
                            Text((if (h.optLong("amount_cents") >= 0) "+" else "−") +
                                GiftCards.money(kotlin.math.abs(h.optLong("amount_cents"))), color = Color.White, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
