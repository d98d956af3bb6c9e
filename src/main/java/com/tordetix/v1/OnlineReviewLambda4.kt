/*
 * Implements a no-argument function so that one instance can serve as a click handler, with
 * classId choosing what it writes into first and second. Most cases clear one state and set the
 * other to obj, to a Pair of obj and a flag, or to a value derived from obj.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONArray
import org.json.JSONObject

/** State updates behind several click handlers, picked by [classId]. */
internal class OnlineReviewLambda4(
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>,
    private val obj: JSONObject,
    private val classId: Int = 0,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                // second gets a new JSONArray holding every entry whose online_id differs from
                // obj's, so all matching entries are dropped.
                first.value = null
                // drop this order from the list
                second.value = JSONArray(
                    (0 until (second.value as JSONArray).length())
                        .map { (second.value as JSONArray).getJSONObject(it) }
                        .filter { it.optString("online_id") != obj.optString("online_id") }
                )
            }
            1 -> {
                first.value = null
                second.value = HandheldTables.checksOf(obj)[0].optString("check_id")
            }
            2 -> {
                first.value = null
                second.value = obj
            }
            3 -> {
                first.value = obj
                second.value = null
            }
            4 -> {
                first.value = Pair(obj, false)
                second.value = null
            }
            5 -> {
                first.value = obj
                second.value = null
            }
            6 -> {
                first.value = Pair(obj, true)
                second.value = null
            }
            7 -> {
                first.value = obj
                second.value = ""
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val known = (first.value as Map<Long, JSONObject>)[obj.optLong("id")]
                // Prefers the stored entry for obj's id, then copies it through toString, so edits
                // made through second leave the map's object untouched.
                second.value = JSONObject((known ?: obj).toString())
            }
            9 -> {
                first.value = obj
                // Puts the tip in plain cents, so 250 becomes "250", while zero or a missing tip
                // becomes an empty string.
                second.value = obj.optInt("tip_cents").takeIf { it > 0 }?.toString() ?: ""
            }
            else -> {
                first.value = obj
                second.value = LiveV2Codec.money(obj.optInt("tip_cents")).removePrefix("\$")
            }
        }
    }
}
