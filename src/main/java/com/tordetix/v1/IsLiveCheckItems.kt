package com.tordetix.v1

import org.json.JSONObject

/** Whether this live check on the store server holds items of the [ticket] (lines not voided), so that
 *  taking the order off needs the server; otherwise the order is only this register's. */
fun JSONObject?.isLiveCheckItems(ticket: List<Line>): Boolean {
    val lines = this?.optJSONArray("lines") ?: return false
    val ids = ticket.map { it.item.id }.toSet()
    return (0 until lines.length()).map { lines.getJSONObject(it) }.any { !it.optBoolean("voided") && it.optString("item_id") in ids }
}
