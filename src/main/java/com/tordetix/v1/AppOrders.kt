package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Online (app) orders fetched from the local server, with the new-order alert bar. */
internal object AppOrders {
    /** Marketplace tag of the opened platform order; [OpenBanner] is shown only while it is set. */
    var openTag by androidx.compose.runtime.mutableStateOf("")

    /** Check IDs already alerted or dismissed; null until the first poll stored them. */
    private fun seen(db: TordetixDb): Set<String>? =
        db.setting("app_orders_seen", "\u0000").takeIf { it != "\u0000" }
            ?.split(',')?.filter { it.isNotBlank() }?.toSet()

    /** Stores the last 60 check IDs as seen. */
    private fun markSeen(db: TordetixDb, ids: Collection<String>) {
        // Keeps the 60 most recently added IDs. On dismiss the new ID is appended last, so the
        // oldest drop first. With more than 60 current orders, the earliest fall out and alert
        // again on the next poll.
        db.setSetting("app_orders_seen", ids.toList().takeLast(60).joinToString(","))
    }

    /** New online orders from the local server. Throws if the local server isn't configured. */
    fun recent(db: TordetixDb): List<JSONObject> {
        val host = db.setting("lan_host", "").trim()
        val k = db.setting("lan_key", "").trim()
        if (host.isBlank() || k.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
        val j = Loyalty.call(LocalServerApi.Connection(host, k), "/api/v2/app-orders/new")
        // A reply without "orders" counts as no new orders, not as a failure.
        val a = j.optJSONArray("orders") ?: return emptyList()
        return (0 until a.length()).map { a.getJSONObject(it) }
    }

    /** Marketplace badge of an order (marketplace plus app order number); empty without a marketplace. */
    fun tag(o: JSONObject?): String {
        val marketplace = o?.optString("marketplace").orEmpty()
        if (marketplace.isBlank()) return ""
        // The number is taken from "app_no", or else from the text after the last " #" in "name".
        // Marketplace "M" with name "Ann #42" gives "M #42".
        val order = (o?.optString("app_no").orEmpty().ifBlank { o?.optString("name").orEmpty().substringAfterLast(" #", "") })
        return marketplace + if (order.isBlank()) "" else " #$order"
    }

    /** Polls the local server every 5 s for unseen online orders and shows an alert bar with a dismiss button,
     * beeping when a new one arrives. Nothing runs in Training; no polling while orders are local only or offline. */
    @Composable fun Bar(db: TordetixDb) {
        var waiting by remember { mutableStateOf<List<JSONObject>>(emptyList()) }
        LaunchedEffect(Unit) {
            // No polling in Training mode
            if (Training.isOn(db)) return@LaunchedEffect
            var lastBeep = 0L
            // Orders kept local only, or the app is offline: don't poll
            fun localOnly(): Boolean = db.setting("orders_local_only", "false") == "true" || Offline.active
            var newOrders: List<JSONObject>? = null
            // The first fetch waits until polling is allowed, so the seen list is seeded from a
            // real reply.
            while (localOnly()) delay(5000)
            // Any failure, including a missing server IP or key, gives null. That round then
            // changes nothing, and the bar keeps its last list.
            newOrders = withContext(Dispatchers.IO) { runCatching { recent(db) }.getOrNull() }
            while (true) {
                if (newOrders != null) {
                    val ids = newOrders!!.map { it.optString("check_id") }
                    val seen = seen(db)
                    if (seen == null) {
                        // First poll: mark the current orders as seen so they don't alert
                        markSeen(db, ids)
                        waiting = emptyList()
                    } else {
                        val currentFresh = newOrders!!.filter { !seen.contains(it.optString("check_id")) }
                        // Beep for an order not shown yet, or again after 20 s while orders are waiting
                        val now = System.currentTimeMillis()
                        val newOne = currentFresh.any { nf -> waiting.none { it.optString("check_id") == nf.optString("check_id") } }
                        // lastBeep starts at 0, so the 20 s repeat is already due on the first
                        // round with waiting orders.
                        if (newOne || (currentFresh.isNotEmpty() && now - lastBeep > 20000)) {
                            runCatching {
                                val tg = android.media.ToneGenerator(android.media.AudioManager.STREAM_NOTIFICATION, 100)
                                tg.startTone(android.media.ToneGenerator.TONE_PROP_BEEP2, 400)
                                // Three 400 ms beeps about 550 ms apart run on their own thread so
                                // the sleeps don't block the coroutine. The generator is released
                                // after the last one. Errors inside that thread are not covered by
                                // runCatching.
                                Thread { Thread.sleep(550); tg.startTone(android.media.ToneGenerator.TONE_PROP_BEEP2, 400); Thread.sleep(550); tg.startTone(android.media.ToneGenerator.TONE_PROP_BEEP2, 400); Thread.sleep(600); tg.release() }.start()
                            }
                            lastBeep = now
                        }
                        // The list is replaced each round, so orders the server stops returning
                        // leave the bar even if never dismissed.
                        waiting = currentFresh
                    }
                }
                // Poll every 5 s; wait while orders are local only or offline
                do { delay(5000) } while (localOnly())
                newOrders = withContext(Dispatchers.IO) { runCatching { recent(db) }.getOrNull() }
            }

        }
        // This returns after LaunchedEffect on purpose, so the polling effect stays in composition
        // and keeps running while the bar is hidden.
        if (waiting.isEmpty()) return
        val first = waiting.first()
        // Alert for the first waiting order, with the count of the others and a dismiss button
        Surface(Modifier.fillMaxWidth().padding(vertical = 3.dp), shape = RoundedCornerShape(8.dp), color = Color(0xFF6D28D9)) {
            Row(Modifier.padding(horizontal = 10.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Column(Modifier.weight(1f)) {
                    val type = first.optString("type").ifBlank { "ONLINE" }
                    // The channel is left out when it equals the type, which avoids "ONLINE
                    // ONLINE".
                    val chan = first.optString("channel").takeIf { it.isNotBlank() && it != type }?.let { "$it " }.orEmpty()
                    // "ASAP" is left out, so only a set pickup time is appended.
                    val pickup = first.optString("pickup").takeIf { it.isNotBlank() && it != "ASAP" }?.let { " $it" }.orEmpty()
                    // Only the part of "name" before " #" is shown, so "Ann #42" shows " • Ann".
                    val name = first.optString("name").substringBefore(" #").trim().takeIf { it.isNotBlank() }?.let { " \u2022 $it" }.orEmpty()
                    val paid = if (first.optBoolean("paid")) " \u2022 PAID" else " \u2022 NOT PAID"
                    Text("\uD83D\uDEF5 NEW ONLINE ORDER #${first.optString("order_no")} \u2022 $chan$type$pickup$name$paid", color = Color.White, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleMedium, maxLines = 2)
                    val more = waiting.size - 1
                    // With 3 waiting this gives "+ 2 more online orders". The "s" is dropped only
                    // when exactly one more is waiting.
                    Text((if (more > 0) "+ $more more online order" + (if (more != 1) "s" else "") + "  •  " else "") + "It is in RECALL ORDERS", color = Color(0xFFEDE4FF), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge, maxLines = 1)
                }
                // Only the first order is dismissed and the next one moves up. Its ID goes into
                // the seen list, so later polls leave it out without beeping.
                Surface(onClick = {
                    // Dismiss: mark this order as seen
                    val seen = seen(db)
                    markSeen(db, (seen ?: emptySet()) + first.optString("check_id"))
                    waiting = waiting.drop(1)
                }, shape = RoundedCornerShape(10.dp), color = Color.White, modifier = Modifier.height(60.dp).widthIn(min = 150.dp)) {
                    Row(Modifier.fillMaxSize().padding(horizontal = 18.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) { Text("NO", color = Color(0xFFB00020), fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge, maxLines = 1, softWrap = false) }
                }
            }
        }
    }

    /** Banner with the marketplace tag, delivery address and instructions of the opened platform order. */
    @Composable fun OpenBanner(address: String, instructions: String) {
        if (openTag.isBlank()) return
        Surface(Modifier.fillMaxWidth().padding(vertical = 3.dp), shape = RoundedCornerShape(6.dp), color = Color(0xFFEDE4FF)) {
            Column(Modifier.padding(horizontal = 10.dp, vertical = 6.dp)) {
                Text(openTag, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
                if (address.isNotBlank()) Text(address, style = MaterialTheme.typography.bodyMedium)
                if (instructions.isNotBlank()) Text(instructions, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
