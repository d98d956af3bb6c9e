/*
 * Rebuilds a past order's lines into the current order from its JSON. Items are matched against
 * the in-memory menu, and each modifier option is checked against the modifier_option table. The
 * history view is closed first. The order lines, order number and status change only if at least
 * one line survives, while the message is set on every call.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONArray
import org.json.JSONObject
import kotlin.ranges.coerceIn

/**
 * amount-free: the order JSON is read, never written, and lines are appended to any already in the
 * current order.
 */
internal class RepeatOrderHandler(private val db: TordetixDb, private val menu: SnapshotStateList<MenuItem>, private val lines: SnapshotStateList<Line>, private val selectedOrder: MutableState<OrderInfo?>, private val historyBusy: MutableState<Boolean>, private val historyOpen: MutableState<Boolean>, private val orderNo: MutableState<String>, private val status: MutableState<String>, private val message: MutableState<String>) : Function2<OrderInfo, JSONObject, Unit> {
    override fun invoke(info: OrderInfo, o: org.json.JSONObject) {
        selectedOrder.value = info
        historyBusy.value = false
        historyOpen.value = false
        val skipped = mutableListOf<String>()
        val newLines = mutableListOf<Line>()
        // A missing lines array counts as empty, which adds nothing and sets the success message.
        val arr = o.optJSONArray("lines") ?: JSONArray()
        for (i in 0 until arr.length()) {
            val ln = arr.getJSONObject(i)
            // The first menu entry with a matching id wins. Lines whose item is gone are skipped
            // by name, and their modifiers are never checked.
            val item = menu.firstOrNull { it.id == ln.optString("item_id") }
            if (item == null) { skipped += ln.optString("name"); continue }
            val mods = ln.optJSONArray("modifiers") ?: JSONArray()
            // A line with quantity n is repeated as n separate lines.
            // Each split line gets its own mods list so toggling one never affects the others.
            val q = ln.optInt("qty", 1).coerceIn(1, 99)
            // Quantity is clamped first: a qty of 0 becomes 1, 250 becomes 99, and a missing qty
            // counts as 1.
            repeat(q) {
                val qLn = androidx.compose.runtime.mutableStateListOf<SelectedModifier>()
                for (j in 0 until mods.length()) {
                    val mj = mods.getJSONObject(j)
                    val mid = mj.optLong("option_id")
                    // Runs once per copy and modifier, so a qty 3 line with 2 modifiers makes 6
                    // queries.
                    val live = db.readableDatabase.rawQuery(
                        "SELECT 1 FROM modifier_option WHERE id=? AND active=1",
                        arrayOf(mid.toString())).use { it.moveToFirst() }
                    // inactive options are dropped and reported once per line
                    if (!live) { if (it == 0) skipped += "${item.name}: ${mj.optString("name")}"; continue }
                    // Prices are stored in cents, e.g. base_cents 150 becomes 1.5. A missing
                    // action defaults to ADD and a missing display mode to STANDARD.
                    qLn += SelectedModifier(mid, mj.optLong("group_id"),
                        mj.optString("group_name"), mj.optString("name"),
                        mj.optString("action", "ADD"), mj.optInt("base_cents") / 100.0,
                        mj.optInt("charged_cents") / 100.0,
                        mj.optString("display_mode", "STANDARD"))
                }
                newLines += Line(item = item, mods = qLn, note = ln.optString("note"))
            }
        }
        val msg = if (skipped.isEmpty()) "Order #${o.optString("order_no")} repeated - change anything you need"
        else "Repeated - not on the menu any more: ${skipped.joinToString()}"
        if (newLines.isNotEmpty()) {
            // A number is generated only when none is set yet, so repeating into an order that is
            // already open keeps its number.
            if (orderNo.value.isBlank()) orderNo.value = Offline.orderNo(db, false)
            lines.addAll(newLines); status.value = "OPEN"
        }
        message.value = msg
    }
}
