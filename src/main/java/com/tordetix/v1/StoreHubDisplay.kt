package com.tordetix.v1

import org.json.JSONObject

/** Per-display state kept by the store hub. */
class StoreHubDisplay {
    var seen = 0.0
    var stateAt = 0.0
    /**
     * state is a non-null Any, so JSONObject.NULL marks an absent state.
     */
    var state: Any = JSONObject.NULL
    var next = 1
    val actions = ArrayList<Any?>()
    val keys = HashSet<Any?>()
}
