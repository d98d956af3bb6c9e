package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class AllGiftCardsPanelReloadCard(
    private val db: TordetixDb,
    private val no: String,
    private val card: MutableState<JSONObject?>,
    private val q: MutableState<String>,
    private val data: MutableState<JSONObject?>,
    private val msg: MutableState<String>,
) {
    /**
     * The card is fetched before the list, so a failed lookup skips the list reload. msg is never
     * cleared on success.
     */
    suspend fun reloadCard() { try { card.value = GiftCards.lookup(db, no, 200); data.value = GiftCards.all(db, q.value) } catch (error: Exception) { msg.value = GiftCards.error(error) } }
}

/** Reloads card [no] and the card list ([AllGiftCardsPanelReloadCard]). */
internal suspend fun allGiftCardsPanelReloadCard(
    db: TordetixDb, no: String, card: MutableState<JSONObject?>, q: MutableState<String>, data: MutableState<JSONObject?>, msg: MutableState<String>,
) = AllGiftCardsPanelReloadCard(db, no, card, q, data, msg).reloadCard()

/** A card row of the card manager, as [GiftCardsKtExternalSyntheticLambda25] launches it: the card read again from the
 *  store server and its balance told in [msg] while [busy] is up ([cont] is none). */
@Suppress("UNUSED_PARAMETER")
fun `GiftCardsKt$AllGiftCardsPanel$3$7$1$1$1`(busy: MutableState<Boolean>, msg: MutableState<*>, db: TordetixDb, cont: Any?,
    row: JSONObject): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    val text = msg.cast<Any?>()
    busy.value = true
    try {
        val c = GiftCards.lookup(db, row.getString("card_no"), 0)
        text.value = GiftCards.title(c) + " • " + GiftCards.money(c.optLong("balance_cents"))
    } catch (e: Exception) { text.value = GiftCards.error(e) } finally { busy.value = false }
}
