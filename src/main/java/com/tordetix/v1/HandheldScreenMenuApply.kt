package com.tordetix.v1

import org.json.JSONObject

/**
 * Applies the fetched "menu" object to the local store at the given revision.
 */
class HandheldScreenMenuApply(
    private val db: TordetixDb,
    private val m: JSONObject,
    private val rev: Int,
) {
    /**
     * getJSONObject throws if the response has no "menu" object.
     */
    fun apply(): String {
        return db.applyMasterMenu(
            m.getJSONObject("menu"),
            rev,
        )
    }
}
