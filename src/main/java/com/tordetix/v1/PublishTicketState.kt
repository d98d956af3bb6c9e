package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONArray
import org.json.JSONObject

/** Aggiorna le commissioni carta di [ticket] e pubblica su [RealtimeHub] lo stato corrente:
 *  righe con prezzi carta, righe sconto/coupon e totale. */
internal fun publishTicketState(db: TordetixDb, ticket: SnapshotStateList<Line>, status: MutableState<String>) {
    CardFees.setTicket(db, ticket)
    // An empty ticket is always published as IDLE, whatever the status says.
    val pubStatus = if (ticket.isEmpty()) "IDLE" else status.value
    val tk = ticket
    val priceDb = RealtimeHub.db ?: Staff.appDb  // quote carta dal DB stazione (fallback al DB dell'app)
    // Prezzo carta se c'è un DB, altrimenti il prezzo così com'è.
    fun cardOf(p: Double) = if (priceDb != null) CardFees.cardPrice(priceDb, p) else p
    val lines = JSONArray()
    for (l in tk) {
        val mods = JSONArray()
        for (m in l.mods) mods.put(JSONObject().put("groupId", m.groupId).put("name", m.name)
            .put("action", m.action)
            .put("chargedPrice", cardOf(Pizza.modShown(m))))
        // With no price DB: item 5.0, one folded modifier 1.0, qty 2 gives 12.0.
        val qty = LiveV2Codec.qty(l)
        lines.put(JSONObject()
            .put("lineId", l.id).put("itemId", l.item.id)
            // quantità nel nome solo se maggiore di 1
            .put("name", (if (qty > 1) "$qty × " else "") + l.item.name)
            .put("price", (cardOf(l.item.price) +
                l.mods.filter(Pizza::folded).sumOf { cardOf(it.chargedPrice) }) * qty)
            .put("modifiers", mods).put("note", l.note))
    }
    // Discount rows get synthetic ids and negative prices; only the first can show the coupon
    // marker.
    AppInfo.discountRows(tk).forEachIndexed { i, (dn, d) ->
        lines.put(JSONObject().put("lineId", "discount$i").put("itemId", "")
            .put("name", (if (i == 0 && CouponShow.total(tk) > 0) "🎟 " else "🏷 ") + dn)
            .put("price", -d).put("modifiers", JSONArray()).put("note", ""))
    }
    // Unlike the line price, this adds every modifier's charged price, and discount rows are
    // subtracted.
    val tot = tk.sumOf { l -> ((cardOf(l.item.price) + l.mods.sumOf { cardOf(it.chargedPrice) }) * LiveV2Codec.qty(l)).toDouble() } -
        AppInfo.discountRows(tk).sumOf { (_, d) -> d.toDouble() }
    // Each publish takes a new, higher revision.
    RealtimeHub.latestState.set(JSONObject().put("status", pubStatus)
        .put("revision", RealtimeHub.revision.incrementAndGet())
        .put("updatedAt", System.currentTimeMillis()).put("lines", lines).put("total", tot).toString())
}
