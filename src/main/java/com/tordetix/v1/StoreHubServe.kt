package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

// The hub's side of the /hub/store/ calls (StoreHub.call posts them to KdsHub, whose route hands
// them here under the StoreHub lock). What the hub keeps for the other registers lives in memory
// while it is the hub.

/** Customer-display state per register station (the first commit's [StoreHubDisplay]): its state and when it was
 *  published, when the display last read it (seconds), and its customer taps, ids rising from 1. */
private val displays = HashMap<String, StoreHubDisplay>()

private fun nowSeconds() = System.currentTimeMillis() / 1000.0

/** Answers one store-hub call from another register: the reply code and its JSON. */
fun StoreHub.serve(db: TordetixDb, path: String, body: JSONObject): Pair<Int, JSONObject> = when (path) {
    "/hub/store/display" -> display(body)
    "/hub/store/count" -> count(db, body)
    else -> serveOrders(path, body) ?: (404 to JSONObject().put("error", "Unknown store hub call $path"))
}

/** The LAN server's display calls, kept by the hub: op state, publish, actions or tap. */
private fun display(body: JSONObject): Pair<Int, JSONObject> {
    val station = body.optString("station")
    val d = displays.getOrPut(station) { StoreHubDisplay() }
    return when (body.optString("op")) {
        "state" -> {
            d.seen = nowSeconds()
            200 to JSONObject().put("state", d.state).put("state_at", d.stateAt).put("now", nowSeconds())
        }
        "publish" -> {
            d.state = body.opt("state") ?: JSONObject.NULL
            d.stateAt = nowSeconds()
            200 to JSONObject().put("ok", true).put("now", nowSeconds())
        }
        "actions" -> {
            val after = body.optInt("after")
            val out = JSONArray()
            var last = after
            for (a in d.actions) if ((a as JSONObject).optInt("id") > after) { out.put(a); last = maxOf(last, a.optInt("id")) }
            200 to JSONObject().put("actions", out).put("last", last)
                .put("display_seen_at", if (d.seen > 0) d.seen else JSONObject.NULL)
        }
        "tap" -> {
            // A repeated tap (same action_id) is answered with the action already kept.
            val actionId = body.optString("action_id")
            val known = if (actionId in d.keys) d.actions.firstOrNull { (it as JSONObject).optString("action_id") == actionId } else null
            val action = known ?: JSONObject().put("id", d.next++).put("station", station)
                .put("action_id", actionId).put("kind", body.optString("kind"))
                .put("data", body.opt("data") ?: JSONObject.NULL).put("at", nowSeconds())
                .also { d.actions.add(it); if (actionId.isNotEmpty()) d.keys.add(actionId) }
            200 to JSONObject().put("ok", true).put("action", action)
        }
        else -> 400 to JSONObject().put("error", "Unknown display op ${body.optString("op")}")
    }
}

/** The hub's item counts, as ItemCount.load reads them: op get, or op take with items id -> units. */
private fun count(db: TordetixDb, body: JSONObject): Pair<Int, JSONObject> {
    if (body.optString("op") == "take") {
        val items = body.optJSONObject("items") ?: JSONObject()
        ItemCount.takeLocal(items.keys().asSequence().associateWith { items.optInt(it) })
    } else if (body.optString("op") != "get") return 400 to JSONObject().put("error", "Unknown count op ${body.optString("op")}")
    val items = JSONObject()
    for ((id, c) in ItemCount.items) items.put(id, JSONObject().put("name", c.name).put("left", c.left).put("warn", c.warn))
    return 200 to JSONObject().put("on", ItemCount.on).put("items", items).put("alerts", JSONArray())
}

/** Each pass of the hub loop: a register that is not the hub (any more) keeps no display state for others; then [ordersTick]. */
fun StoreHub.tick(db: TordetixDb) {
    if (!KdsHub.isOn(db)) synchronized(StoreHub) {
        displays.clear()
    }
    ordersTick(db)
}

/**
 * Takes a kiosk order while the cloud is down, against the cached kiosk [menu]: each line must name
 * an item of that menu, prices come from the menu, and the order goes to the kitchen screens and
 * the order board as a hub ticket. It is paid at the counter.
 */
fun StoreHub.kioskOrder(db: TordetixDb, order: JSONObject, menu: JSONObject): JSONObject {
    val items = HashMap<String, JSONObject>()
    val menuItems = menu.optJSONArray("items") ?: JSONArray()
    for (i in 0 until menuItems.length()) menuItems.optJSONObject(i)?.let { items[it.optString("id")] = it }
    val lines = order.optJSONArray("lines") ?: JSONArray()
    if (lines.length() == 0) error("The order is empty.")
    val ticketLines = JSONArray()
    var total = 0L
    for (i in 0 until lines.length()) {
        val line = lines.getJSONObject(i)
        val item = items[line.optString("item_id")]
            ?: error("${line.optString("name").ifBlank { "An item" }} is not on the menu. Please order at the counter.")
        val qty = maxOf(1, line.optInt("quantity", 1))
        total += item.optLong("price_cents") * qty
        ticketLines.put(JSONObject().put("line_id", "#$i").put("name", item.optString("name"))
            .put("item_name", item.optString("name")).put("quantity", qty).put("note", line.optString("note"))
            .put("modifiers", line.optJSONArray("modifiers") ?: JSONArray()))
    }
    val orderNo = db.nextOrderNumber()
    val now = System.currentTimeMillis() / 1000
    val setup = KdsHub.setupDoc(db).optJSONObject("setup") ?: JSONObject()
    val station = setup.optString("default_destination").ifBlank { "KITCHEN" }
    KdsHub.ensure(db)
    synchronized(KdsHub) {
        KdsHub.addTicket(db, JSONObject().put("ticket_id", "kiosk-$orderNo-$now").put("order_id", "kiosk-$orderNo")
            .put("station", station).put("created_at", now)
            .put("payload", JSONObject().put("order_no", orderNo).put("order_type", order.optString("order_type"))
                .put("customer", order.optString("customer")).put("lines", ticketLines)))
    }
    return JSONObject().put("ok", true).put("order_no", orderNo).put("total_cents", total)
        .put("pay", "counter").put("offline", true)
}
