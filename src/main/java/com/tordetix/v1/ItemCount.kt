package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Collections
import java.util.HashSet
import org.json.JSONArray
import org.json.JSONObject

/**
 * Item counts on the terminal: which items are counted and how many are left.
 *
 * With the switch OFF nothing counts and [left] is null. Items defaults to empty, so a
 * terminal that never loaded the counts shows none.
 */
object ItemCount {
    var on by mutableStateOf(false)
    /** item_id -> count. */
    var items by mutableStateOf<Map<String, C>>(emptyMap())
    /** A new alert to show the signed-in manager; null when none. */
    var alert by mutableStateOf<JSONObject?>(null)
    var pad by mutableStateOf<Pair<String, String>?>(null)
    /** VOID'd counted lines (item id, name, quantity) waiting to be put back. */
    var putBack by mutableStateOf<List<Triple<String, String, Int>>>(emptyList())
    /** Highest alert id seen, so each alert shows once; -1 before the first load. */
    @Volatile var seen = -1
    /** Item and number of units of the last ITEM_COUNT_OUT refusal, stripped from the ticket by [sendRefused]. */
    @Volatile var refusedItem = ""
    @Volatile var refusedExcess = 0
    /** Message for the last item-count refusal; empty when none. */
    var refusedMsg by mutableStateOf("")
    /** line_ids of VOID'd lines already queued in [putBack]. */
    val asked: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** One item's count: its name, units left and warning level. */
    class C(val name: String, val left: Int, val warn: Int)

    /** Queue each new VOID'd line of a counted item from a sent batch for putting back. */
    fun afterBatch(o: JSONObject?) {
        if (!on || o == null) return
        val lines = o.optJSONObject("batch")?.optJSONObject("payload")?.optJSONArray("lines") ?: return
        val back = ArrayList<Triple<String, String, Int>>()
        for (i in 0 until lines.length()) {
            val l = lines.getJSONObject(i)
            val id = l.optString("item_id")
            // asked.add is false for a line_id already queued, so a batch handled twice queues
            // nothing new. It runs only for VOID lines of counted items.
            if (l.optString("change") == "VOID" && items.containsKey(id) && asked.add(l.optString("line_id"))) {
                val name = l.optString("item_name").ifBlank { items[id]?.name ?: id }
                // A missing, zero or negative quantity is put back as 1.
                back.add(Triple(id, name, maxOf(1, l.optInt("quantity", 1))))
            }
        }
        if (back.isNotEmpty()) putBack = putBack + back
    }

    /** How many of [id] the till can still sell, or null when the count is off or untracked. */
    fun left(id: String): Int? = if (on) items[id]?.left else null

    fun load(o: JSONObject?) {
        if (o == null) return
        // A missing "on" reads as false and turns counting off.
        on = o.optBoolean("on")
        // A response without "items" clears all counts.
        val im = o.optJSONObject("items") ?: JSONObject()
        val m = LinkedHashMap<String, C>()
        for (k in im.keys()) { val x = im.getJSONObject(k); m[k] = C(x.optString("name"), x.optInt("left"), x.optInt("warn", 5)) }
        items = m
        // Show each alert once, as it arrives, and only to a manager.
        val arr = o.optJSONArray("alerts") ?: JSONArray()
        var max = seen
        for (i in 0 until arr.length()) {
            val al = arr.getJSONObject(i)
            // Skipped while seen is -1. When several alerts are new, the last one in the array is
            // the one kept.
            if (seen >= 0 && al.optInt("id") > seen && Staff.isManagerNow()) alert = al
            max = maxOf(max, al.optInt("id"))
        }
        // Once a load finishes, seen is at least 0, so alerts present at the first load are only
        // recorded, never shown. Example: a first load with ids 3 and 7 sets seen to 7, and a
        // later load with 9 shows 9.
        seen = maxOf(max, 0)
    }

    /** Take the counted items among [itemIds] off the local counts, one unit per entry. */
    fun offlineTake(db: TordetixDb, itemIds: ArrayList<String>) {
        if (!on) return
        val ids = itemIds.filter { it in items }
        if (ids.isEmpty()) return
        // One entry per unit: ["a","a","b"] gives a=2, b=1.
        val counts = ids.groupingBy { it }.eachCount()
        takeLocal(counts)
    }

    fun takeLocal(counts: Map<String, Int>) {
        val m = LinkedHashMap<String, C>()
        // Never drops below 0, so 2 left and 3 taken gives 0. Untracked ids in counts are ignored.
        for ((k, s) in items) { val n = counts[k]; m[k] = if (n != null) C(s.name, (s.left - n).coerceAtLeast(0), s.warn) else s }
        items = m
    }

    /** Ask the server to put [qty] of [id] back, then reload the counts. */
    fun putBackNow(db: TordetixDb, id: String, qty: Int) {
        val c = Loyalty.connection(db)
        val resp = Loyalty.call(c, "/api/v2/itemcount", JSONObject().put("put_back", id)
            .put("qty", qty).put("employee", Employees.current?.let { Employees.shortName(it) } ?: db.activeShift()?.employee.orEmpty()).put("station_id", Loyalty.station(db)))
        // A failing sold-out refresh is ignored, so the reloaded counts stay.
        load(resp); try { SoldOut.refresh(db) } catch (_: Throwable) {}
    }

    /** Send one item action, with an optional value, to the server and reload the counts. */
    fun set(db: TordetixDb, id: String, action: String, value: Int? = null) {
        val c = Loyalty.connection(db)
        val body = JSONObject().put("item", id).put("action", action)
        if (value != null) body.put("value", value)
        val resp = Loyalty.call(c, "/api/v2/itemcount", body
            .put("employee", Employees.current?.let { Employees.shortName(it) } ?: db.activeShift()?.employee.orEmpty())
            .put("station_id", Loyalty.station(db)))
        load(resp)
        // Refresh the sold-out list right away.
        try { SoldOut.refresh(db) } catch (_: Throwable) {}
    }

    /**
     * For an ITEM_COUNT_OUT refusal, strip up to [refusedExcess] unsent lines of
     * [refusedItem] from the end of [ticket] so the rest can go out, set [refusedMsg]
     * and return true. Returns false for every other refusal.
     */
    fun sendRefused(e: Exception?, ticket: MutableList<Line>): Boolean {
        if (e !is LiveV2Api.Conflict || e.code != "ITEM_COUNT_OUT") return false
        // The refusal names the item and how many units too many the send asked for.
        e.current?.let { refusedItem = it.optString("item"); refusedExcess = it.optInt("excess") }
        var extra = refusedExcess
        // Walks from the end so removeAt(i) never shifts an index still to visit, and lines
        // already sent to the kitchen stay. Example: excess 2 with three unsent lines removes the
        // last two.
        for (i in ticket.size - 1 downTo 0) {
            if (extra <= 0) break
            if (ticket[i].item.id == refusedItem && !ticket[i].sentToKitchen) { ticket.removeAt(i); extra-- }
        }
        refusedMsg = "${e.message ?: "Sold out"}\n\nIt was taken off this order. Tap SEND again for the rest."
        return true
    }
}
