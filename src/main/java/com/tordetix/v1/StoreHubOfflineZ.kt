package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Z of this register taken while the store server is away, by [by]: its report from the open
 * drawer ([OfflineZ.drawer]). With [preview] only the report comes back ("text"); otherwise the Z
 * closes the drawer here as a server Z would ([TordetixDb.applyServerZ]) and waits in
 * [OfflineZ.list] until [OfflineZ.sendPending] hands it to the server.
 */
fun StoreHub.offlineZ(db: TordetixDb, by: String, preview: Boolean): JSONObject {
    val drawer = OfflineZ.drawer(db) ?: error("No cash drawer is open on this register")
    val station = db.setting("station_name", "Station 1").ifBlank { "Station 1" }
    val now = System.currentTimeMillis()
    val tx = drawer.optJSONObject("tx") ?: JSONObject()
    val text = StringBuilder("OFFLINE Z (internet down)\n")
        .append("Station|").append(station).append('\n')
        .append("Closed by|").append(by).append('\n')
        .append("Closed at|").append(OfflineZ.at(now)).append('\n')
        .append("Cashier|").append(drawer.optString("employee")).append('\n')
        .append("Drawer since|").append(OfflineZ.at(drawer.optLong("started_at"))).append('\n')
        .append("Starting cash|").append(OfflineZ.money(drawer.optDouble("start_cash"))).append('\n')
    for (k in tx.keys()) tx.getJSONObject(k).let { text.append(k).append(" (").append(it.optInt("count")).append(")|").append(OfflineZ.money(it.optDouble("amount"))).append('\n') }
    text.append("[[B]]Expected cash|").append(OfflineZ.money(drawer.optDouble("expected_cash"))).append('\n')
    if (preview) return JSONObject().put("text", text.toString()).put("drawer", drawer).put("station", station)
    val z = JSONObject().put("id", "oz-$station-$now").put("by", by).put("closed_at", now / 1000).put("station", station)
        .put("stations", JSONArray().put(station)).put("text", text.toString())
    // Under the lock the store-server pass sends them under ([Loyalty.tick]), so neither loses the other's write.
    synchronized(OfflineZ) { db.setSetting("offline_z_list", OfflineZ.list(db).put(z).toString()) }
    db.applyServerZ(0, now, text.toString())
    db.auditLocal("OFFLINE_Z", z.getString("id"), "by $by")
    return z
}

/** The loyalty dialog's searching flag ([busy]) set to [on]. */
fun Offers.setLoyaltyDialogSearching(busy: MutableState<Any?>, on: Boolean) { busy.value = on }

/** [loyaltyDialogLook] with the dialog's states as the shared click handler holds them. */
@Suppress("UNCHECKED_CAST")
@JvmName("loyaltyDialogLookShared")
internal suspend fun loyaltyDialogLook(
    phone: MutableState<Any?>, found: MutableState<Any?>, notFound: MutableState<Any?>, msg: MutableState<Any?>, busy: MutableState<Any?>, db: TordetixDb,
) = loyaltyDialogLook(phone as MutableState<String>, found as MutableState<JSONObject?>, notFound as MutableState<Boolean>,
    msg as MutableState<String>, busy as MutableState<Boolean>, db)

/** The gift-card dialog's FIND: [findCard] for [q] (a gift card, or with [gift] off any card),
 *  into [msg], [card] and [several]. */
@Suppress("UNCHECKED_CAST")
fun Offers.giftCardsDialogFindCard(scope: CoroutineScope, db: TordetixDb, msg: MutableState<*>, card: MutableState<*>, several: MutableState<*>, q: String, gift: Boolean) {
    scope.launch { findCard(db, q, gift, msg as MutableState<String>, card as MutableState<JSONObject?>, several as MutableState<List<JSONObject>>) }
}

/** [loyaltyMembersDialogLoad] with the dialog's states as the shared click handler holds them. */
@Suppress("UNCHECKED_CAST")
fun Offers.loyaltyMembersDialogLoad(scope: CoroutineScope, msg: MutableState<Any?>, q: MutableState<Any?>, data: MutableState<Any?>, db: TordetixDb) =
    loyaltyMembersDialogLoad(scope, msg as MutableState<String>, q as MutableState<String>, data as MutableState<JSONObject?>, db)

/** The network lock's manager PIN for [mode] ("shift", "network"): [NetLockAllowRequest] with the
 *  PIN read first and [busy] set before it starts. */
@Suppress("UNCHECKED_CAST")
fun Offers.netLockGateGo(scope: CoroutineScope, pin: MutableState<Any?>, busy: MutableState<Any?>, err: MutableState<Any?>, db: TordetixDb, confirmNew: MutableState<Any?>, mode: String) {
    val p = pin.value as String
    busy.value = true
    scope.launch { NetLockAllowRequest(db, p, mode, busy as MutableState<Boolean>, pin as MutableState<String>, err as MutableState<String>, confirmNew as MutableState<Boolean>) }
}

/** The handheld's order-type phone look-up: a returning customer's [name] and (when none is typed)
 *  [address] from the store server ([AppInfo.lookup]); [msg] says what was found. */
suspend fun handheldOrderTypeLookUp(phone: MutableState<Any?>, name: MutableState<Any?>, address: MutableState<Any?>, msg: MutableState<Any?>, db: TordetixDb) {
    val obj = withContext(Dispatchers.IO) { runCatching { AppInfo.lookup(db, phone.value as String) }.getOrNull() }
    msg.value = when {
        obj == null -> "Server not reachable - type the customer details"
        obj.optBoolean("found") -> {
            name.value = obj.optString("name").ifBlank { name.value as String? ?: "" }
            if ((address.value as String?).isNullOrBlank()) address.value = obj.optString("address")
            "\u2713 Returning customer"
        }
        else -> "New customer - enter the name"
    }
}
