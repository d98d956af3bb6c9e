/*
 * Hands a JSON item's id and cents to the callback, tagged "ITEM" when kind is 0 and "USUAL"
 * otherwise; missing fields arrive as "" and 0.
 */
package com.tordetix.v1

import org.json.JSONObject

class SuggestDisplayCardTapAction(
    private val callback: (String, String, Long) -> Unit,
    private val data: JSONObject,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        val id = data.optString("id")
        val cents = data.optLong("cents")
        when (kind) {
            0 -> callback("ITEM", id, cents)
            else -> callback("USUAL", id, cents)
        }
    }
}
