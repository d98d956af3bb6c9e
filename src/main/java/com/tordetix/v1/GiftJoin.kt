package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The shared offer-to-join-rewards flow for a gift card.
 *
 * Usage: call [check] as the card number changes, render [offer] (a small join strip) and
 * [msg] (a status/error line), wire the join button to [join].
 */
object GiftJoin {
    /** Non-null = the server returned a join offer for the card; render the offer strip. */
    var offer: JSONObject? by mutableStateOf(null)

    /** One-line status for the caller. Empty = nothing to show. */
    var msg: String by mutableStateOf("")

    /**
     * Cards already asked about, kept for the life of the process; nothing removes entries, so a
     * failed or empty lookup is not retried.
     */
    private val asked = LinkedHashSet<String>()

    /** Ask the server for an offer when a probable gift card is entered (asks once per card). */
    suspend fun check(db: TordetixDb, code: String) {
        val card = GiftCards.digits(code)
        // The card is recorded before the request, so later calls for it return early even if this
        // one fails.
        if (card.isBlank() || !asked.add(card)) return
        val o = runCatching {
            withContext(Dispatchers.IO) {
                val host = db.setting("lan_host", "")
                val key = db.setting("lan_key", "")
                // Thrown inside runCatching, so missing settings end silently without setting msg.
                if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
                Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/giftcards/$card/join-offer")
            }
        }.getOrNull() ?: return  // failures are ignored
        if (o.optString("last4").isBlank()) return
        msg = ""
        offer = o  // only an offer naming a card (last4) is shown
    }

    /** Join the offered rewards card; returns the caller-facing status line. */
    suspend fun join(db: TordetixDb, o: JSONObject): String = withContext(Dispatchers.IO) {
        val emp = Employees.current?.let { Employees.shortName(it) } ?: ""
        val r = Loyalty.call(
            Loyalty.connection(db), "/api/v2/giftcards/${o.getString("card_no")}/join",
            JSONObject().put("station_id", Loyalty.station(db)).put("employee", emp)
        )
        // optLong gives 0 when bonus_cents is absent, which leaves only the joined text.
        val bonus = r.optLong("bonus_cents")
        "⭐ Joined rewards" +
            if (bonus > 0) " - ${GiftCards.money(bonus)} added to the gift card (now ${GiftCards.money(r.optLong("balance_cents"))})" else ""
    }
}
