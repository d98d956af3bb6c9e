package com.tordetix.v1

import android.content.ContentValues
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

// The other registers' offline orders the store hub keeps, so that a register that stops
// answering can have its orders taken onto another one (the first commit's storeHubRescueMessage
// and storeHubOrdersTake). Each register not the hub sends the hub its orders not yet on the
// store server every 10 s; one silent for 30 s with orders kept is on StoreHub.dead.

/** Kept orders by key "<station>/<order id>": {key, station, order_no, payload, total, status, order_note, created_at}. */
private val kept = LinkedHashMap<String, JSONObject>()
/** When each register last sent its orders, in ms. */
private val sentAt = HashMap<String, Long>()
/** Keys taken onto another register, told to their register on its next send. */
private val taken = HashSet<String>()
private var lastSend = 0L

/** The hub's order calls: /hub/store/keep, /hub/store/orders-of, /hub/store/take; null for other paths. */
internal fun StoreHub.serveOrders(path: String, body: JSONObject): Pair<Int, JSONObject>? = when (path) {
    "/hub/store/keep" -> {
        val station = body.optString("station")
        sentAt[station] = System.currentTimeMillis()
        kept.values.removeAll { it.optString("station") == station }
        val orders = body.optJSONArray("orders") ?: JSONArray()
        for (i in 0 until orders.length()) orders.getJSONObject(i).let { o ->
            val key = station + "/" + o.optLong("id")
            if (key !in taken) kept[key] = JSONObject(o.toString()).put("key", key).put("station", station)
        }
        val told = JSONArray(); taken.filter { it.startsWith("$station/") }.forEach { told.put(it) }
        200 to JSONObject().put("ok", true).put("taken", told)
    }
    "/hub/store/orders-of" -> {
        val of = kept.values.filter { it.optString("station") == body.optString("station") }
        200 to JSONObject().put("keys", JSONArray(of.map { it.getString("key") })).put("orders", JSONArray(of))
    }
    "/hub/store/take" -> {
        val key = body.optString("key")
        val o = kept.remove(key)
        if (o == null) 404 to JSONObject().put("error", "That order is not on the store hub any more")
        else { taken.add(key); 200 to JSONObject().put("order", o) }
    }
    else -> null
}

/** On the hub: the registers silent for 30 s whose orders it keeps. Elsewhere: this
 *  register's offline orders sent to the hub every 10 s, and those taken elsewhere let go. */
internal fun StoreHub.ordersTick(db: TordetixDb) {
    if (KdsHub.isOn(db)) {
        val now = System.currentTimeMillis()
        val d = synchronized(StoreHub) {
            kept.values.groupBy { it.optString("station") }.filter { now - (sentAt[it.key] ?: 0L) > 30_000 }
                .map { (station, orders) -> JSONObject().put("station", station).put("orders", orders.size).put("seen_at", sentAt[station] ?: 0L) }
        }
        if (d.toString() != dead.toString()) dead = d
        return
    }
    synchronized(StoreHub) { kept.clear(); sentAt.clear(); taken.clear() }
    if (dead.isNotEmpty()) dead = emptyList()
    if (db.setting("kds_hub_info", "").isBlank() || System.currentTimeMillis() - lastSend < 10_000) return
    lastSend = System.currentTimeMillis()
    val station = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
    val mine = db.offlineOrdersRecent().filter { it.second == "PENDING" }.map { it.first }
    val orders = JSONArray(mine.map { o ->
        JSONObject().put("id", o.id).put("order_no", o.orderNo).put("payload", o.payload).put("total", o.total)
            .put("status", o.status).put("order_note", o.orderNote).put("created_at", o.createdAt)
    })
    // A backup store hub (setting backup_hub) that cannot reach the hub offers to become it ([StoreHubBecome]).
    val sent = runCatching { call(db, "/hub/store/keep", JSONObject().put("station", station).put("orders", orders)) }
    if (db.setting("backup_hub", "false") == "true") StoreHub.backupState = if (sent.exceptionOrNull() is java.io.IOException) "The store hub is not answering" else ""
    val told = sent.getOrThrow().optJSONArray("taken") ?: JSONArray()
    for (i in 0 until told.length()) told.getString(i).substringAfterLast('/').toLongOrNull()?.let { id ->
        if (mine.any { it.id == id }) db.markOfflineSynced(id, "store-hub:taken")
    }
}

/** Takes the hub's order [key] onto this register as an offline order of its own (paid ones
 *  upload from here), logged for [by]; [rescue] when its register stopped answering. */
fun StoreHub.take(db: TordetixDb, key: String, by: String, rescue: Boolean): OpenOrder {
    val o = call(db, "/hub/store/take", JSONObject().put("key", key)).getJSONObject("order")
    val now = System.currentTimeMillis()
    val created = o.optLong("created_at", now)
    val id = db.writableDatabase.insert("open_order", null, ContentValues().apply {
        put("order_no", o.optString("order_no")); put("payload", o.optString("payload", "[]")); put("total", o.optDouble("total", 0.0))
        put("created_at", created); put("updated_at", now); put("status", o.optString("status", "OPEN")); put("order_note", o.optString("order_note"))
    })
    db.markOffline(id)
    db.auditLocal(if (rescue) "STORE_HUB_RESCUED_ORDER" else "STORE_HUB_TOOK_ORDER", o.optString("order_no"), "from ${o.optString("station")} by $by")
    return OpenOrder(id, o.optString("order_no"), o.optString("payload", "[]"), o.optDouble("total", 0.0), created, now, o.optString("status", "OPEN"), o.optString("order_note"))
}

/** Over the app on the hub: each register on [StoreHub.dead] with its kept orders, and TAKE ITS
 *  ORDERS, which brings them onto this register ([storeHubRescueMessage]). */
@Composable
fun Qr.StoreHubRescue(db: TordetixDb) {
    val msg = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    if (StoreHub.dead.isEmpty() && msg.value.isBlank()) return
    Box(Modifier.fillMaxSize().padding(8.dp), contentAlignment = Alignment.BottomCenter) {
        Column(Modifier.background(Color(0xFF3A1F1F), RoundedCornerShape(10.dp)).padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            for (d in StoreHub.dead) {
                val station = d.optString("station")
                Text("⚠ $station stopped answering: ${d.optInt("orders")} offline order(s) kept on the store hub", color = Color.White, fontWeight = FontWeight.Bold)
                Button(onClick = { msg.value = "Taking the orders of $station…"; AppUpdateSyntheticLambda1(station, scope, mutableStateOf<String?>(station), msg, db, 19)() }) { Text("TAKE ITS ORDERS") }
            }
            if (msg.value.isNotBlank()) Text(msg.value, Modifier.padding(top = 4.dp), color = Color(0xFFFFE08A))
            if (msg.value.isNotBlank() && StoreHub.dead.isEmpty()) Button(onClick = { msg.value = "" }) { Text("OK") }
        }
    }
}

/** Over the app on a backup store hub whose hub stopped answering ([StoreHub.backupState]): BECOME STORE
 *  HUB (manager) picks "@hub" ([StaffStateAction1] kind 14) and, after a manager's PIN, makes this
 *  register the store hub ([AppUpdateSyntheticLambda1] kind 19). */
@Composable
fun Qr.StoreHubBecome(db: TordetixDb) {
    val pick = remember { mutableStateOf<Any?>(null) }
    val msg = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    if (StoreHub.backupState.isBlank() && msg.value.isBlank()) return
    Box(Modifier.fillMaxSize().padding(8.dp), contentAlignment = Alignment.BottomCenter) {
        Column(Modifier.background(Color(0xFF3A1F1F), RoundedCornerShape(10.dp)).padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            if (StoreHub.backupState.isNotBlank()) {
                Text("⚠ ${StoreHub.backupState}", color = Color.White, fontWeight = FontWeight.Bold)
                Button(StaffStateAction1(pick, 14)) { `ComposableSingletons$StoreHubKt`.lambda_1(this) }
            }
            if (msg.value.isNotBlank()) Text(msg.value, Modifier.padding(top = 4.dp), color = Color(0xFFFFE08A))
            if (msg.value.isNotBlank() && StoreHub.backupState.isBlank()) Button(onClick = { msg.value = "" }) { Text("OK") }
        }
    }
    if (pick.value == "@hub") ManagerPinOnlyDialog("BECOME STORE HUB \u2022 MANAGER", { pick.value = null }, managerOnly = true,
        onVerified = { AppUpdateSyntheticLambda1("@hub", scope, pick, msg, db, 19)() })
}

/** The loyalty card bar as the first commit's layer list names it. */
@Composable
fun Offers.LoyaltyCardBar(db: TordetixDb) = com.tordetix.v1.LoyaltyCardBar(db)
