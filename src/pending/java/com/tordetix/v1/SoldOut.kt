package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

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

    var offer by mutableStateOf<Any?>(null)
    var error by mutableStateOf("")

    /** True when the item is marked out or its tracked count is zero. */
    fun itemOut(id: String): Boolean =
        id in items || ItemCount.left(id) == 0

    fun optionOut(id: Long): Boolean = id in options

    /** Apply a full snapshot from the server, including the item counts. */
    fun load(o: JSONObject) {
        items = o.optJSONObject("items").let { j ->
            if (j == null) emptyMap() else j.keys().asSequence()
                .associateWith { k -> j.getJSONObject(k) }
        }
        // Keys that do not parse as numbers are dropped silently, so such an option always shows
        // as in stock.
        options = o.optJSONObject("options").let { j ->
            if (j == null) emptyMap() else j.keys().asSequence()
                .mapNotNull { k -> k.toLongOrNull()?.let { it to j.getJSONObject(k) } }
                .toMap()
        }
        // Counts come from the same snapshot, so itemOut sees marks and counts from one server
        // state.
        ItemCount.load(o.optJSONObject("count"))
    }

    fun refresh(db: TordetixDb) {
        val host = db.getTrimmedSetting("lan_host", "")
        val key = db.getTrimmedSetting("lan_key", "")
        // Throws IllegalStateException before any network call when either setting is blank.
        check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
        load(Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/soldout"))
    }

    /** Set/clear one mark, then apply the server's answer. */
    fun set(db: TordetixDb, kind: String?, id: String, on: Boolean) {
        // Falls back to the shift's employee, then to an empty name.
        val who = (Employees.current?.let { Employees.shortName(it) }
            ?: db.activeShift()?.employee ?: "")
        val body = JSONObject().put("kind", kind).put("id", id).put("out", on)
            .put("employee", who).put("station_id", Loyalty.station(db))
        // The reply replaces all marks and counts, not just this one.
        load(Loyalty.call(Loyalty.connection(db), "/api/v2/soldout", body))
    }

    /** Badge text such as "Sold out since 4:45 PM by <EMPLOYEE>".
     *  Null-safe for unmarked ids. */
    fun since(o: JSONObject?): String {
        if (o == null) return ""
        // "at" is in seconds; Date expects milliseconds, so 90 becomes 90000.
        val t = SimpleDateFormat("h:mm a", Locale.US).format(Date(o.optLong("at") * 1000))
        // A blank "by" leaves no " by" suffix.
        val who = o.optString("by").takeIf { it.isNotBlank() }?.let { " by ${it.uppercase()}" } ?: ""
        return "Sold out since $t$who"
    }
}
