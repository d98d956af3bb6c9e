/*
 * Holds the shared Compose state for live upsell suggestions and the UI that shows them. read()
 * loads the on flag, the per-item offer lists and the line texts from a server JSON object. Strip
 * runs on the ticket screen: it picks the newest unsent line that has something to offer, draws
 * orange chips for it, and publishes the same choices as a JSON card in `display`. DisplayCard
 * renders that card for the customer and passes each choice to `send`. A choice that comes back
 * through `tap` is applied only if its key still matches the current card, and log records SHOWN
 * and TAKEN events on a background thread.
 */
package com.tordetix.v1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import kotlin.concurrent.thread

// Live suggestions shown beside the ticket: a meal upgrade and the server's offers for the
// newest unsent line, plus a customer's usual item.
object Suggest {
    /**
     * Changes only through read() and setOn(), so callers outside this object see it as read-only.
     */
    var on by mutableStateOf(false)
        private set
    /**
     * Replaced as a whole by read(). An item with no entry gets no server offers, though it can
     * still get a meal upgrade.
     */
    private var items by mutableStateOf<Map<String, List<String>>>(emptyMap()) // master id → offered ids
    var lines by mutableStateOf<Map<String, String>>(emptyMap())        // master id → line
    var cacheLoaded = false
    var displayKey: String? = null
    var hidden by mutableStateOf(false)
    var mealFor by mutableStateOf<Any?>(null)
    var usual by mutableStateOf<JSONObject?>(null)
    /**
     * Keys of SHOWN events already logged, in the form "lineId|kind|itemId" or "USUAL|itemId", so
     * each suggestion is logged once. Nothing in this object clears it.
     */
    val logged = LinkedHashSet<String>()
    /**
     * JSON text of the card Strip is currently showing, or null when there is none.
     */
    var display by mutableStateOf<String?>(null)
    /**
     * A customer's choice from the display card. Strip consumes it and sets it back to null.
     */
    var tap by mutableStateOf<JSONObject?>(null)
    /**
     * Any non-blank text shows as a green banner, and Strip clears it after three seconds.
     */
    var notice by mutableStateOf("")
    // lines skipped on this station only
    val skipLines = LinkedHashSet<String>()
    var goneKey by mutableStateOf("")
    // items waiting to be added once the ticket is ready for them
    val queue: SnapshotStateList<MenuItem> = mutableStateListOf()
    // item id → whether it belongs to a MEAL group
    val mealable = HashMap<String, Boolean>()

    /**
     * kind is "MEAL" with a null item, or "ITEM" with the offered menu item. price is in dollars
     * before CardFees.cardPrice is applied.
     */
    data class Pick(val kind: String, val item: MenuItem?, val label: String, val price: Double)

    /**
     * Customer id that `usual` belongs to, or 0 when no customer is attached.
     */
    var usualFor = 0L

    /**
     * Returns without logging when orders are local-only or Offline.active is set. The post runs
     * on a new thread, so a composable's effect never waits on the network.
     */
    fun log(db: TordetixDb, kind: String, what: String, itemId: String, suggestedId: String, cents: Long) {
        if (db.setting("orders_local_only", "false") == "true" || Offline.active) return
        val entry = JSONObject().put("kind", kind).put("what", what).put("item_id", itemId)
            .put("suggested_id", suggestedId).put("cents", cents)
            .put("station", db.setting("station_name", "POS1"))
            .put("employee", db.activeShift()?.employee ?: "")
        thread { postLog(db, entry) }
    }

    // "APPLY THE DRESSING" → "Apply The Dressing"
    fun nice(name: String): String {
        // Splits on single spaces, so a double space gives an empty word and is kept as is.
        return name.lowercase(java.util.Locale.ROOT).split(' ').joinToString(" ") {
            it.replaceFirstChar { c -> c.uppercase() }
        }
    }

    /**
     * Rebuilds both maps from scratch instead of merging, so ids missing from `o` drop out. A
     * missing "on" reads as false.
     */
    fun read(o: JSONObject) {
        on = o.optBoolean("on")
        val obj = o.optJSONObject("items") ?: JSONObject()
        val next = LinkedHashMap<String, List<String>>()
        obj.keys().forEach { k ->
            val a = obj.optJSONArray(k)
            // A value that is not an array gives an empty offer list for that id.
            next[k] = if (a != null) (0 until a.length()).map { a.optString(it) } else emptyList()
        }
        items = next
        val ln = o.optJSONObject("lines") ?: JSONObject()
        val nl = LinkedHashMap<String, String>()
        ln.keys().forEach { k -> nl[k] = ln.optString(k) }
        lines = nl
    }

    // Switches the feature for every station through the LAN server.
    @Throws(JSONException::class)
    fun setOn(db: TordetixDb, actor: String, v: Boolean) {
        // Both settings must be non-blank. Otherwise error() throws IllegalStateException before
        // any request is made.
        val host = db.setting("lan_host", "")
        val key = db.setting("lan_key", "")
        if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
        val r = Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/suggest/switch",
            JSONObject().put("station", db.setting("station_name", "POS1")).put("on", v).put("employee", actor))
        // The flag comes from the server's reply, not from v, so the server decides the final
        // state.
        on = r.optBoolean("on")
        db.auditLocal("LIVE_SUGGESTIONS_" + (if (on) "ON" else "OFF"), "", "by $actor")
    }

    /**
     * Ticket-side button. The label is limited to two lines, and no price line is drawn when price
     * is blank.
     */
    @Composable
    fun Chip(label: String, price: String, bg: Color, m: Modifier, onClick: () -> Unit) {
        val shape = RoundedCornerShape(7.dp)
        Surface(m.heightIn(min = 56.dp).clickable(onClick = onClick), shape, bg) {
            Column(
                Modifier.padding(8.dp, 6.dp, 8.dp, 6.dp), Arrangement.Center,
                Alignment.CenterHorizontally,
            ) {
                Text(label, color = Color.White, fontWeight = FontWeight.Black,
                    fontSize = 12.sp, textAlign = TextAlign.Center, lineHeight = 13.sp, maxLines = 2)
                if (price.isNotBlank()) Text(price, color = Color.White.copy(0.7f), fontSize = 11.sp)
            }
        }
    }

    // The customer-facing card; every choice goes back through send.
    @Composable
    fun DisplayCard(payload: JSONObject, send: (JSONObject) -> Unit, modifier: Modifier) {
        val blue = Color(0xFF1677E0)
        // Formats cents as dollars, e.g. 514 → "+$5.14".
        val price = remember { { cents: Long -> "+\$" + "%.2f".format(cents / 100.0) } }
        // Keyed on payload, so every choice carries the key of the card it was drawn from. Strip
        // ignores a choice whose key no longer matches.
        val take = remember(send, payload) {
            { kind: String, id: String, cents: Long ->
                send(JSONObject().put("key", payload.optString("key")).put("kind", kind)
                    .put("id", id).put("cents", cents))
            }
        }
        // A zero or missing "meal" means no meal tile is drawn.
        val meal = payload.optLong("meal", 0L)
        val offers = payload.optJSONArray("items") ?: JSONArray()
        val card = payload.optJSONObject("usual")
        Box(modifier.padding(16.dp), contentAlignment = Alignment.Center) {
            Surface(Modifier.fillMaxWidth(), RoundedCornerShape(22.dp), Color.White,
                shadowElevation = 6.dp, border = BorderStroke(3.dp, blue)) {
                Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // Uses the server's line text for the item, falling back to the item name when
                    // that text is blank.
                    Text(payload.optString("line").ifBlank { payload.optString("item") }, color = blue,
                        fontSize = 17.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    if (meal > 0) {
                        OfferTile("MAKE IT A MEAL", price(meal), Modifier.fillMaxWidth()) { take("MEAL", "", meal) }
                    }
                    for (i in 0 until offers.length()) {
                        val off = offers.optJSONObject(i) ?: continue
                        val cents = off.optLong("cents")
                        OfferTile(off.optString("name"), price(cents), Modifier.fillMaxWidth()) {
                            SuggestDisplayCardTapAction(take, off, 0)()
                        }
                    }
                    if (card != null) {
                        val cents = card.optLong("cents")
                        OfferTile(card.optString("name"), price(cents), Modifier.fillMaxWidth()) {
                            SuggestDisplayCardTapAction(take, card, 1)()
                        }
                    }
                }
            }
        }
    }

    // Manager settings switch; needs the LAN server.
    @Composable
    fun ManagerSwitch() {
        // Draws nothing when no database is available.
        val db = Staff.appDb ?: return
        val scope = rememberCoroutineScope()
        var busy by remember { mutableStateOf("") }
        // Any exception in setOn, including missing LAN settings, shows the same "Couldn't reach
        // the server" text. That text stays until a later toggle succeeds.
        val toggle: () -> Unit = remember(scope, db) {
            {
                scope.launch {
                    busy = "…"
                    val ok = withContext(Dispatchers.IO) {
                        // Reads `on` when the coroutine runs, so the request asks for the opposite
                        // of the current state.
                        runCatching { setOn(db, db.activeShift()?.employee ?: "", !on) }.isSuccess
                    }
                    busy = if (ok) "" else "Couldn't reach the server"
                }
            }
        }
        Surface(
            Modifier.fillMaxWidth().heightIn(min = 70.dp).clickable(onClick = toggle),
            RoundedCornerShape(12.dp),
            Color(0xFF14212D),
        ) {
            Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text("Suggestive POS", color = Color.White, fontWeight = FontWeight.Black, fontSize = 14.sp)
                    Text(if (on) "ON — customer tablets show suggestions" else "OFF — tap to turn on for everyone",
                        color = Color.White.copy(0.85f), fontSize = 11.sp)
                    if (busy.isNotEmpty()) Text(busy, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 11.sp)
                }
            }
        }
    }

    /**
     * Customer-side tile: white with a Look.line border, a label of up to two lines and an
     * optional price.
     */
    @Composable
    fun OfferTile(label: String, price: String, modifier: Modifier, onClick: () -> Unit) {
        Surface(modifier.heightIn(min = 64.dp).clickable(onClick = onClick), RoundedCornerShape(16.dp), Color.White,
            border = BorderStroke(2.dp, Look.line)) {
            Column(
                Modifier.padding(10.dp), Arrangement.Center,
                Alignment.CenterHorizontally,
            ) {
                Text(label, fontWeight = FontWeight.Bold, fontSize = 15.sp, textAlign = TextAlign.Center, maxLines = 2)
                if (price.isNotBlank()) Text(price, fontSize = 13.sp)
            }
        }
    }

    /**
     * `active` and `ready` come from the caller. Suggestions show only while active. Queued items
     * are added only while ready.
     */
    @Composable
    fun Strip(
        db: TordetixDb, ticket: List<Line>, menu: List<MenuItem>, customer: JSONObject?,
        active: Boolean, ready: Boolean, add: (MenuItem) -> Unit, meal: (Line) -> Unit,
    ) {
        val empty = ticket.isEmpty()
        // Clearing the ticket restores a hidden strip and forgets lines skipped on this station.
        LaunchedEffect(empty) {
            if (empty) {
                hidden = false
                skipLines.clear()
            }
        }
        // Keyed on queue.size, so the effect runs again when an item is queued. Removing from the
        // front keeps add() calls in queue order.
        LaunchedEffect(ready, queue.size) {
            if (ready) while (queue.isNotEmpty()) add(queue.removeAt(0))
        }
        val customerId = customer?.optLong("id") ?: 0L
        LaunchedEffect(customerId, on) {
            // Drops the previous customer's usual item immediately, so it is not shown while the
            // new customer's is fetched.
            if (customerId != usualFor) {
                usualFor = customerId
                usual = null
            }
            // The member's usual item, fetched from the store server (the first commit's setUsualFor).
            setUsualFor(customerId, db)
        }
        // All four conditions must hold before any card is built.
        val showing = on && !hidden && active && !empty
        // newest unsent line with something to offer: the meal upgrade first, then the
        // server's offers, at most three in all
        val pair: Pair<Line, List<Pick>>? = if (showing) run {
            val inTicket = ticket.map { it.item.id }.toSet()
            // Walks newest-first and stops at the first unsent, unskipped line with at least one
            // pick. The meal pick counts toward the limit of three: a mealable line with five
            // server offers shows the meal plus the first two offers that are eligible.
            for (line in ticket.asReversed()) {
                if (line.sentToKitchen || skipLines.contains(line.id)) continue
                val picks = ArrayList<Pick>()
                val item = line.item
                val canMeal = mealable.getOrPut(item.id) {
                    db.groupAssignments(item.id).any { it.mode == "MEAL" }
                }
                if (canMeal && line.mods.none { it.displayMode == "MEAL" }) {
                    // Falls back to 4.99 when the per-item setting is missing or not a number.
                    val price = db.setting("meal_price_" + item.id, "4.99").toDoubleOrNull() ?: 4.99
                    picks.add(Pick("MEAL", null, "MAKE IT A MEAL", price))
                }
                for (id in items[item.id] ?: emptyList()) {
                    if (picks.size >= 3) break
                    val offer = menu.firstOrNull { it.id == id } ?: continue
                    // Offers already on the ticket or sold out are skipped without ending the
                    // loop, so later ids can still fill the slots.
                    if (!inTicket.contains(offer.id) && !SoldOut.itemOut(offer.id)) {
                        picks.add(Pick("ITEM", offer, offer.name, offer.price))
                    }
                }
                if (picks.isNotEmpty()) return@run line to picks
            }
            null
        } else null
        // The usual item is hidden once it is on the ticket or sold out. It is also dropped if it
        // is not in `menu`.
        val usualCard = if (showing) usual?.takeIf { u ->
            !ticket.map { it.item.id }.contains(u.optString("item_id")) && !SoldOut.itemOut(u.optString("item_id"))
        } else null
        val usualItem = usualCard?.let { u -> menu.firstOrNull { it.id == u.optString("item_id") } }
        val card: JSONObject? = if (pair == null && usualItem == null) null else {
            val o = JSONObject()
            val arr = JSONArray()
            if (pair != null) {
                val (line, picks) = pair
                o.put("line_id", line.id)
                o.put("item", nice(line.item.name))
                lines[line.item.id]?.takeIf { it.isNotBlank() }?.let { o.put("line", it) }
                for (p in picks) {
                    val offer = p.item
                    if (offer == null) {
                        // Cents are rounded after the card fee, e.g. a cardPrice of 5.135 gives
                        // 514.
                        o.put("meal", Math.round(100 * CardFees.cardPrice(db, p.price)))
                    } else {
                        arr.put(JSONObject().put("id", offer.id).put("name", nice(p.label))
                            .put("cents", Math.round(100 * CardFees.cardPrice(db, p.price))))
                    }
                }
            }
            // "items" is always present, as an empty array when only the usual item is offered.
            o.put("items", arr)
            if (usualItem != null) {
                o.put("usual", JSONObject().put("id", usualItem.id).put("name", nice(usualItem.name))
                    .put("cents", Math.round(100 * CardFees.cardPrice(db, usualItem.price))))
            }
            val lineId = pair?.first?.id ?: ""
            // changes whenever the shown card changes
            o.put("key", lineId + "|" + o.optLong("meal") + "|" + arr + "|" + (usualItem?.id ?: ""))
        }
        // Runs after every successful composition, so `display` always matches what the strip last
        // drew.
        SideEffect { display = card?.toString() }
        LaunchedEffect(tap) {
            val t = tap ?: return@LaunchedEffect
            // Cleared first so the same tap is never handled twice. A tap whose key belongs to an
            // older card is dropped.
            tap = null
            if (!showing || card == null || t.optString("key") != card.optString("key")) return@LaunchedEffect
            val line = pair?.first
            when (t.optString("kind")) {
                "MEAL" -> if (line != null) {
                    meal(line)
                    log(db, "TAKEN", "MEAL", line.item.id, "", t.optLong("cents"))
                }
                "ITEM" -> {
                    // The offer is matched by id among the current picks, so an id that is not on
                    // this card adds nothing.
                    val offer = pair?.second?.firstOrNull { it.item?.id == t.optString("id") }?.item
                    if (line != null && offer != null) {
                        add(offer)
                        log(db, "TAKEN", "ITEM", line.item.id, offer.id, t.optLong("cents"))
                    }
                }
                "USUAL" -> if (usualItem != null) {
                    add(usualItem)
                    log(db, "TAKEN", "USUAL", "", usualItem.id, t.optLong("cents"))
                }
            }
        }
        LaunchedEffect(notice) {
            if (notice.isNotBlank()) {
                delay(3000)
                notice = ""
            }
        }
        if (notice.isNotBlank()) {
            Surface(Modifier.fillMaxWidth().padding(top = 4.dp), RoundedCornerShape(8.dp), Look.green) {
                Text(notice, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 12.sp,
                    modifier = Modifier.padding(8.dp))
            }
        }
        // With no card, nothing further is drawn, and the SHOWN logging effect below is not run.
        if (card == null) return
        val lineId = pair?.first?.id
        val pickText = pair?.second?.joinToString { it.label }
        val usualId = usualItem?.id
        // Runs again whenever the line, the pick labels or the usual item change. `logged` keeps a
        // repeated suggestion from being logged twice.
        LaunchedEffect(lineId, pickText, usualId) {
            pair?.let { (line, picks) ->
                for (p in picks) {
                    if (logged.add(line.id + "|" + p.kind + "|" + (p.item?.id ?: ""))) {
                        log(db, "SHOWN", p.kind, line.item.id, p.item?.id ?: "",
                            Math.round(100 * CardFees.cardPrice(db, p.price)))
                    }
                }
            }
            if (usualItem != null && logged.add("USUAL|" + usualItem.id)) {
                log(db, "SHOWN", "USUAL", "", usualItem.id, Math.round(100 * CardFees.cardPrice(db, usualItem.price)))
            }
        }
        val orange = Color(0xFFF36B2A)
        Surface(Modifier.fillMaxWidth().padding(top = 4.dp), RoundedCornerShape(9.dp), Color(0xFFFFF7F1),
            border = BorderStroke(2.dp, orange)) {
            Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                pair?.first?.let { line ->
                    Text("With " + nice(line.item.name), color = orange, fontWeight = FontWeight.Bold, fontSize = 12.sp)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    pair?.let { (line, picks) ->
                        for (p in picks) {
                            // Shows the price in dollars with the card fee, the same amount the
                            // display card shows in cents. Taps on these chips act directly and
                            // write no TAKEN entry. Only taps that arrive through `tap` are
                            // logged.
                            Chip(p.label, "+\$" + "%.2f".format(CardFees.cardPrice(db, p.price)), orange,
                                Modifier.weight(1f)) {
                                val offer = p.item
                                if (offer == null) meal(line) else add(offer)
                            }
                        }
                    }
                    if (usualItem != null) {
                        Chip(nice(usualItem.name), "+\$" + "%.2f".format(CardFees.cardPrice(db, usualItem.price)),
                            orange, Modifier.weight(1f)) { add(usualItem) }
                    }
                }
            }
        }
    }
}
