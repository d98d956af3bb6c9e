package com.tordetix.v1

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/** An earlier order [order] of the customer (its check's lines, as LOOK UP lists it) rung up again on the
 *  ticket: each line as new, without the old discounts, at the menu's price today where the item is still on it. */
fun repeatOrder(lines: SnapshotStateList<Line>, menu: List<MenuItem>, order: JSONObject) {
    val byId = menu.associateBy { it.id }
    val old = order.optJSONArray("lines") ?: JSONArray()
    lines.addAll((0 until old.length()).map { i ->
        val l = LiveV2Codec.lineFromJson(JSONObject(old.getJSONObject(i).toString()).put("line_id", UUID.randomUUID().toString())
            .put("discount_cents", 0).put("coupon_cents", 0).put("order_disc_cents", 0), byId)
        byId[l.item.id]?.let { l.copy(item = it) } ?: l
    })
}
