package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import kotlin.text.removePrefix
import org.json.JSONArray
import org.json.JSONObject

/**
 * JSON/money/rounding helpers used by the V2 sync wire.
 */
internal object LiveV2Codec {
    // Server-reported TOTAL qty per wire line id. Absent = qty 1.
    val serverQty = java.util.concurrent.ConcurrentHashMap<String, Int>()

    // Split count n per wire line id (1/n). Absent = not split.
    val splitWays = java.util.concurrent.ConcurrentHashMap<String, Int>()

    // Source of CURRENT menu prices for the price check in lineToJson
    // (null -> no price check).
    @Volatile
    var menuPrice: ((String) -> Double?)? = null

    /**
     * Clamps to 0..100 first, then scales by 1000 with HALF_UP, so 8.875 gives 8875 and 150.0
     * gives 100000.
     */
    fun taxMillipct(pct: Double): Int = BigDecimal.valueOf(pct.coerceIn(0.0, 100.0))
        .movePointRight(3).setScale(0, RoundingMode.HALF_UP).intValueExact()

    /**
     * BigDecimal.valueOf goes through the shortest decimal string, so 2.675 becomes 267.5 and
     * rounds HALF_UP to 268. Values outside Int range throw ArithmeticException, and NaN or
     * infinity throws NumberFormatException.
     */
    fun cents(value: Double): Int = BigDecimal.valueOf(value)
        .movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValueExact()

    fun lineToJson(line: Line): JSONObject {
        val mods = JSONArray()
        line.mods.forEach { mod ->
            mods.put(
                JSONObject()
                    .put("option_id", mod.optionId)
                    .put("group_id", mod.groupId)
                    .put("group_name", mod.groupName)
                    .put("name", mod.name)
                    .put("action", mod.action)
                    .put("base_cents", cents(mod.basePrice))
                    .put("charged_cents", cents(mod.chargedPrice))
                    .put("display_mode", mod.displayMode)
            )
        }
        val json = JSONObject()
            .put("line_id", line.id)
            .put("item_id", line.item.id)
            .put("unit_price_cents", cents(line.item.price))
            .put("qty", qty(line))
            .put("note", line.note)
            .put("discount_cents", cents(line.discount))
            .put("modifiers", mods)
            // order-level discount, whole cents per line (0 = none)
            .put("order_disc_cents", Math.round(OrderDisc.of(line) * 100).toInt())
            .put("order_disc_label",
                if (OrderDisc.of(line) > 0.0) OrderDisc.label[line.id] ?: "DISCOUNT" else "")
        // Absent keys are omitted rather than written as null, so lineFromJson's has() checks read
        // them back as null.
        if (line.seat != null) json.put("seat", line.seat)
        if (line.course != null) json.put("course", line.course)
        if (line.hold != null) json.put("hold", line.hold)
        // When a menu price source is installed and the current menu price is
        // missing or differs from the line's price, flag the line as manually
        // priced and send its base name (without the 1/n split prefix).
        val menuFn = menuPrice
        if (menuFn != null) {
            val unit = menuFn.invoke(line.item.id)
            // Prices are compared as whole cents, so sub-cent double noise never flags a line as
            // manually priced.
            if (unit == null || cents(unit) != cents(line.item.price)) {
                json.put("manual_price", true)
                val split = splitWays[line.id]
                val base = if (split != null)
                    // Strips only the exact "1/n " prefix that lineFromJson adds for splits, so
                    // "1/3 Soup" is sent as "Soup".
                    line.item.name.removePrefix("1/$split ") else line.item.name
                json.put("name", base)
            }
        }
        return json
    }

    // Server-reported qty, 1 when none is recorded.
    fun qty(line: Line): Int = serverQty[line.id] ?: 1

    /**
     * Scale 2 places the decimal point, so 1250 gives "$12.50" and -505 gives "$-5.05".
     */
    fun money(cents: Int): String = "\$" + BigDecimal.valueOf(cents.toLong(), 2).toPlainString()

    fun lineFromJson(json: JSONObject, localMenu: Map<String, MenuItem>): Line {
        val id = json.getString("item_id")
        val cents = json.optInt("unit_price_cents")
        val price = cents / 100.0
        val split = json.optInt("split_n")
        val local = localMenu[id]
        // A local menu item keeps its other fields but takes the wire price.
        val baseItem = local?.copy(price = price)
            ?: MenuItem(id, json.optString("name"), price, json.optString("category"), json.optString("route", "Kitchen"))
        // Split tag: prefix the name with 1/n.
        val item = if (split > 1) baseItem.copy(name = "1/$split ${json.optString("name", baseItem.name)}") else baseItem
        val mods = SnapshotStateList<SelectedModifier>()
        val modsJson = json.optJSONArray("modifiers") ?: JSONArray()
        for (m in 0 until modsJson.length()) {
            // option_id is required and throws JSONException when missing; every other modifier
            // field falls back to a default.
            val mod = modsJson.getJSONObject(m)
            mods.add(
                SelectedModifier(
                    mod.getLong("option_id"), mod.optLong("group_id"), mod.optString("group_name"), mod.optString("name"),
                    mod.optString("action", "ADD"), mod.optInt("base_cents") / 100.0,
                    mod.optInt("charged_cents") / 100.0, mod.optString("display_mode", "STANDARD")
                )
            )
        }
        val lineId = json.getString("line_id")
        // qty>1 -> server total qty; otherwise none is recorded.
        val q = json.optInt("qty", 1)
        // These shared maps are keyed by line id, so each parse overwrites or clears the previous
        // entry; qty 1 or less clears it, making qty() return 1.
        if (q > 1) serverQty[lineId] = q else serverQty.remove(lineId)
        val n = json.optInt("split_n")
        if (n > 1) splitWays[lineId] = n else splitWays.remove(lineId)
        // Coupon share per line (0 = no coupon), together with its code.
        val coupon = json.optInt("coupon_cents")
        val couponCode = json.optString("coupon_code")
        // A share is recorded only when positive; zero or missing clears both share and code.
        if (coupon > 0) { CouponShow.share[lineId] = coupon / 100.0; CouponShow.code[lineId] = couponCode } else { CouponShow.share.remove(lineId); CouponShow.code.remove(lineId) }
        // Order-level discount share per line.
        OrderDisc.set(lineId, json.optInt("order_disc_cents"), json.optString("order_disc_label"))
        return Line(
            id = lineId, item = item, mods = mods, note = json.optString("note"),
            discount = json.optInt("discount_cents") / 100.0,
            seat = if (json.has("seat")) json.optInt("seat") else null,
            course = if (json.has("course")) json.optInt("course") else null,
            hold = if (json.has("hold")) json.optBoolean("hold") else null
        )
    }

    // Rebuilds the ticket's active lines: voided and lifted lines are skipped,
    // a line's sent copy is preferred over its ticket JSON, and new parts are
    // appended last.
    fun activeLinesJson(
        check: JSONObject,
        sent: Map<String, Line> = emptyMap(),
        lifted: Set<String> = emptySet(),
        newParts: List<Line> = emptyList(),
        localMenu: Map<String, MenuItem>
    ): JSONArray {
        val filled = JSONArray()
        val sourceLines = check.optJSONArray("lines") ?: JSONArray()
        for (i in 0 until sourceLines.length()) {
            val json = sourceLines.getJSONObject(i)
            val wireId = json.getString("line_id")
            // A line with a sent copy is never parsed here, so the shared qty, split, coupon and
            // discount maps are refreshed only for the other lines.
            if (!json.optBoolean("voided") && wireId !in lifted)
                filled.put(sent[wireId]?.let(::lineToJson) ?: lineToJson(lineFromJson(json, localMenu)))
        }
        // New parts always come after every ticket line.
        newParts.forEach { filled.put(lineToJson(it)) }
        return filled
    }

    /** [activeLinesJson] as the line callbacks name its parts: [prior] the lines' sent copies,
     *  [newLines] the new parts and [touched] the local menu the other lines are read with. */
    @Suppress("UNCHECKED_CAST")
    fun activeLinesJson(check: JSONObject, prior: Map<String, Line> = emptyMap(), newLines: List<Line> = emptyList(), touched: Map<String, *>): JSONArray =
        activeLinesJson(check, sent = prior, newParts = newLines, localMenu = touched as Map<String, MenuItem>)

    /** [activeLinesJson] as the live-check line callbacks name its parts: [lines] the new parts,
     *  [lineIds] the lines lifted off and [modifiers] the map the other lines are read with. */
    @Suppress("UNCHECKED_CAST")
    fun activeLinesJson(check: JSONObject, lines: List<Line> = emptyList(), lineIds: Set<String> = emptySet(), modifiers: Map<*, *>): JSONArray =
        activeLinesJson(check, lifted = lineIds, newParts = lines, localMenu = modifiers as Map<String, MenuItem>)

    fun reportUnavailable(reason: String) = "--------------------------------\n" +
        "[[B]]ALL STATIONS — SERVER ORDERS\nNOT INCLUDED — Windows server not reachable ($reason). " +
        "Server orders are missing from this report.\n"
}
