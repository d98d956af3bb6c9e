/*
 * Defers one of two actions behind a no-argument invoke, chosen by which constructor set kind:
 * report a "MEAL" through the callback, or publish an id-and-name plan.
 */
package com.tordetix.v1

import org.json.JSONObject

class SuggestDisplayCardAction : () -> Unit {
    private val kind: Int
    private val target: Any
    private val id: Long

    constructor(id: Long, name: String) {
        kind = 1
        target = name
        this.id = id
    }

    constructor(callback: (String, String, Long) -> Unit, id: Long) {
        kind = 0
        target = callback
        this.id = id
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (String, String, Long) -> Unit
                callback("MEAL", "", id)
            }
            else -> {
                // Assigning overwrites any earlier plan in OnePass.sellPlanFor.
                val plan = JSONObject().put("id", id).put("name", target as String)
                OnePass.sellPlanFor = plan
            }
        }
    }
}
