/*
 * Keeps the server's sold-out marks for menu items and modifier options as Compose state, and
 * provides the screens that view and change them. refresh and set both end in load, which replaces
 * both maps wholesale and passes the "count" object to ItemCount, so itemOut reflects either a
 * mark or a zero count. pollLoop calls refresh every five seconds and, when that fails, asks the
 * store hub for counts only. changeItem and runBusy run blocking calls on the IO dispatcher and
 * report the outcome through SoldOut.error. SoldOutDialog edits the database's own sold-out-today
 * flags, while SoldOutLayer shows the tapped-item notice, the manager-gated restore and the hold
 * offer.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch

/**
 * Sold-out board. Mirrors the server's last snapshot of items and modifier
 * options that are marked out; a change is sent to the server and its
 * response is applied here.
 */
object SoldOut {
    /** item_id → badge details (at/by), gone keys = in stock */
    var items by mutableStateOf<Map<String, JSONObject>>(emptyMap())
    /** mod_option_id → badge details */
    var options by mutableStateOf<Map<Long, JSONObject>>(emptyMap())

    /** Currently tapped item, if any. */
    var tapped by mutableStateOf<MenuItem?>(null)

    /**
     * Item to offer holding; while non-null SoldOutLayer shows HoldItemCard, and that card's
     * dismiss sets it back to null.
     */
    var offer by mutableStateOf<MenuItem?>(null)
    /**
     * Empty after the last change or busy call succeeded; otherwise holds the failure text set by
     * changeItem or runBusy.
     */
    var error by mutableStateOf("")

    /** True when the item is marked out or its tracked count is zero. */
    fun itemOut(id: String): Boolean =
        id in items || ItemCount.left(id) == 0

    /**
     * Unlike itemOut, only explicit marks count here; options have no tracked count.
     */
    fun optionOut(id: Long): Boolean = id in options

    /** Marks [item] sold out ([out]) or back in stock. */
    suspend fun change(db: TordetixDb, item: MenuItem, out: Boolean) = changeItem(db, item, out)

    /** Apply a full snapshot from the server, including the item counts. */
    fun load(o: JSONObject) {
        // A missing "items" object yields an empty map, which clears every item mark; each value
        // must be a JSON object or getJSONObject throws and load stops here.
        items = o.optJSONObject("items").let { j ->
            if (j == null) emptyMap() else j.keys().asSequence()
                .associateWith { k -> j.getJSONObject(k) }
        }
        // Keys are parsed as numbers and any that fail are dropped silently, so "12" becomes 12L
        // while "abc" is discarded.
        options = o.optJSONObject("options").let { j ->
            if (j == null) emptyMap() else j.keys().asSequence()
                .mapNotNull { k -> k.toLongOrNull()?.let { it to j.getJSONObject(k) } }
                .toMap()
        }
        // Counts are reloaded on every snapshot, so a full refresh or a single change also
        // refreshes ItemCount.
        ItemCount.load(o.optJSONObject("count"))
    }

    /**
     * Pulls the whole snapshot; unlike set, it sends no body and reads the connection from the two
     * LAN settings directly.
     */
    fun refresh(db: TordetixDb) {
        val host = db.getTrimmedSetting("lan_host", "")
        val key = db.getTrimmedSetting("lan_key", "")
        // Missing host or key throws IllegalStateException with this message before any network
        // call; pollLoop treats that like any other failure and falls back to the hub.
        check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
        load(Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/soldout"))
    }

    /** Set/clear one mark, then apply the server's answer. */
    fun set(db: TordetixDb, kind: String?, id: String, on: Boolean) {
        // Recorded name falls back from the signed-in employee's short name, to the active shift's
        // employee, to an empty string.
        val who = (Employees.current?.let { Employees.shortName(it) }
            ?: db.activeShift()?.employee ?: "")
        // org.json drops a key whose value is null, so a null kind is simply absent from the
        // request.
        val body = JSONObject().put("kind", kind).put("id", id).put("out", on)
            .put("employee", who).put("station_id", Loyalty.station(db))
        // The server's answer is a full snapshot, so every mark is replaced, not just the one
        // changed.
        load(Loyalty.call(Loyalty.connection(db), "/api/v2/soldout", body))
    }

    /** Badge text such as "Sold out since 4:45 PM by <EMPLOYEE>".
     *  Null-safe for unmarked ids. */
    fun since(o: JSONObject?): String {
        if (o == null) return ""
        // "at" is in seconds and is scaled to milliseconds, e.g. 60 becomes 60000; a missing "at"
        // reads as 0 and formats as the epoch in the device's time zone. Locale.US keeps the AM/PM
        // marker in English.
        val t = SimpleDateFormat("h:mm a", Locale.US).format(Date(o.optLong("at") * 1000))
        // A blank or missing "by" leaves the suffix off; otherwise the name is shown upper-cased
        // after " by ".
        val who = o.optString("by").takeIf { it.isNotBlank() }?.let { " by ${it.uppercase()}" } ?: ""
        return "Sold out since $t$who"
    }
}

/**
 * Runs [block] on the IO dispatcher and catches whatever it throws, putting the exception message
 * into SoldOut.error. [busy] is set to false on both outcomes, so the caller is expected to have
 * set it true beforehand.
 */
internal suspend fun runBusy(block: () -> Unit, busy: MutableState<Boolean>) {
    val err = withContext(Dispatchers.IO) { runCatching { block() } }
    err.onSuccess { SoldOut.error = "" }
    err.onFailure { e -> SoldOut.error = "Server not reachable: ${e.message ?: ""}" }
    busy.value = false
}

// Refreshes the sold-out list every five seconds; if that fails, loads the item counts from the store hub.
internal suspend fun pollLoop(db: TordetixDb) {
    while (true) {
        // Any refresh failure, including missing LAN settings, triggers the hub fallback, and
        // errors from the fallback are swallowed too. The loop only ends when its coroutine is
        // cancelled, which delay responds to.
        runCatching { withContext(Dispatchers.IO) { SoldOut.refresh(db) } }
            .onFailure { runCatching { withContext(Dispatchers.IO) { loadHubCount(db) } } }
        delay(5000)
    }
}

private fun loadHubCount(db: TordetixDb) {
    // Nothing is fetched when the KDS hub is on or no store hub is known.
    if (KdsHub.isOn(db) || !StoreHub.hubKnown(db)) return
    ItemCount.load(StoreHub.call(db, "/hub/store/count", JSONObject().put("op", "get")))
}

/**
 * Same pattern as runBusy but with a fixed message that omits the exception text, and with no busy
 * flag to reset.
 */
internal suspend fun changeItem(db: TordetixDb, item: MenuItem, out: Boolean) {
    val err = withContext(Dispatchers.IO) { runCatching { SoldOut.set(db, "item", item.id, out) } }
    err.onSuccess { SoldOut.error = "" }
    err.onFailure { SoldOut.error = "Server not reachable - try again" }
}

// UI-only constants.
internal val Navy   = Color(0xFF174F89)
internal val Red    = Color(0xFFB3261E)
internal val Green  = Color(0xFF1E7D3A)
internal val Grey   = Color(0xFF5A6170)

// The picker: FoodItems + modifier OPTIONS (unioned across groups, one row each).
@Composable
internal fun SoldOutDialog(db: TordetixDb, close: () -> Unit) {
    // Writes launched here belong to the dialog's composition and are cancelled when the dialog
    // leaves it.
    val scope = rememberCoroutineScope()
    var managing by remember { mutableStateOf(false) } // true while a write is in flight
    var showOptions by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }
    // Menu and options are read once per opening; changes made elsewhere while the dialog is open
    // do not appear.
    val items = remember { db.menu().sortedBy { it.name } }
    val opts = remember {
        // An option belonging to several groups is kept once, by its first occurrence, then sorted
        // by name.
        db.modifierGroups().flatMap { db.modifierOptions(it.id) }
            .distinctBy { it.id }.sortedBy { it.name }
    }
    // One write at a time: presses while one is still running are ignored.
    fun run(block: () -> Unit) {
        if (managing) return
        managing = true
        scope.launch {
            try {
                // The block runs inside the launched coroutine, not on IO; finally clears the flag
                // even when the block throws.
                block()
            } finally {
                managing = false
            }
        }
    }
    // Going through run sets managing, so toggles pressed while expired flags are being cleared
    // are ignored.
    LaunchedEffect(Unit) { run { db.clearExpiredSoldOut() } }
    var soldCountTarget by remember { mutableStateOf<MenuItem?>(null) }
    // Disabling the platform width lets fillMaxSize cover the whole screen.
    Dialog(onDismissRequest = { close() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(Modifier.fillMaxSize().background(Navy).padding(horizontal = 12.dp, vertical = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Mark sold out today:",
                    color = Color.White, fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f))
                // The label names the list that a press switches to; the search text is kept
                // across both lists.
                TextButton(onClick = { showOptions = !showOptions }) {
                    Text(if (showOptions) "FOOD" else "OPTIONS", color = Color.White)
                }
                Button(onClick = { close() }, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF10B981))) { Text("OK") }
            }
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                singleLine = true,
                placeholder = { Text("Search") },
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            Column(Modifier.verticalScroll(rememberScrollState()).weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                if (!showOptions) {
                    Text("FOOD", color = Color(0xFFFCD34D), fontWeight = FontWeight.Bold)
                    // Case-insensitive substring match; an empty query matches every item.
                    items.filter { it.name.contains(query, ignoreCase = true) }.forEach { it0 ->
                        SoldOutRow(it0.name, formatPence(it0.price), db.soldOutFlag(it0.id), { soldCountTarget = it0 }) { on ->
                            run { db.setSoldOutToday(it0.id, on) }
                        }
                    }
                } else {
                    Text("MODIFIERS / OPTIONS", color = Color(0xFFFBBF24), fontWeight = FontWeight.Bold)
                    // Option rows pass no count callback, so they get no COUNT button; the price
                    // shown is the option's adjustment.
                    opts.filter { it.name.contains(query, ignoreCase = true) }.forEach { o ->
                        SoldOutRow(o.name, formatPence(o.priceDelta) + " adj", db.soldOutFlag(o.id)) { on ->
                            run { db.setSoldOutToday(o.id, on) }
                        }
                    }
                }
            }
        }
    }
    // Drawn after the Dialog so the count pad appears on top of it; closing the pad clears the
    // target.
    soldCountTarget?.let { t -> // the count pad writes the Out-today flag
        CountPadDialog(db, t.id, t.name) { soldCountTarget = null }
    }
}

// Always-mounted layer: item counts, the sold-out notice for a tapped item,
// the manager-gated restore, and the hold-item offer.
@Composable
fun SoldOutLayer(db: TordetixDb) {
    val scope = rememberCoroutineScope()
    // Cleared once when the layer first enters composition, without any busy guard.
    LaunchedEffect(Unit) { db.clearExpiredSoldOut() }
    ItemCountLayer(db)
    var restoreTarget by remember { mutableStateOf<MenuItem?>(null) }
    val target = restoreTarget
    if (target != null) {
        // While the manager PIN is up nothing else in this layer is shown.
        ManagerPinOnlyDialog("BACK IN STOCK \u2022 MANAGER", { restoreTarget = null }) {
            // Cleared before launching so the PIN dialog closes at once, whatever changeItem's
            // outcome.
            restoreTarget = null
            scope.launch { changeItem(db, target, false) }
        }
        // Returning early keeps the tapped notice and hold offer hidden until the PIN dialog is
        // closed.
        return
    }
    val tapped = SoldOut.tapped
    if (tapped != null) {
        AlertDialog(
            onDismissRequest = { SoldOut.tapped = null },
            confirmButton = {
                TextButton(onClick = {
                    SoldOut.tapped = null
                    restoreTarget = tapped
                }) { Text("BACK IN STOCK") }
            },
            dismissButton = {
                TextButton(onClick = { SoldOut.tapped = null }) { Text("CLOSE") }
            },
            title = { Text(tapped.name, fontWeight = FontWeight.Bold) },
            text = { Text("Sold out today.") },
        )
    }
    val offer = SoldOut.offer
    if (offer != null) {
        HoldItemCard(db, offer, {
            // SoldOutAction returns a function, which is invoked straight away when the card's
            // action is chosen.
            SoldOutAction(offer, scope, db, 0)()
        }, { SoldOut.offer = null })
    }
}

// One row of the picker: tinted while the thing is sold out; the switch marks or clears it.
@Composable internal fun SoldOutRow(name: String, price: String, soldOut: JSONObject?, onCount: (() -> Unit)? = null, onToggle: (Boolean) -> Unit) {
    // A non-null flag object means sold out; the same test drives both the tint and the switch.
    val bg = if (soldOut != null) Color(0xFFFBE9E9) else Color.White
    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), color = bg) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            Text(name, fontWeight = FontWeight.Bold, color = Color.Black, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.width(8.dp))
            Text(price, color = Color(0xFF047857), fontWeight = FontWeight.Bold)
            if (onCount != null) {
                Spacer(Modifier.width(8.dp))
                TextButton(onClick = onCount) { Text("COUNT", color = Navy) }
            }
            Spacer(Modifier.width(8.dp))
            Switch(checked = soldOut != null, onCheckedChange = onToggle)
        }
    }
}
