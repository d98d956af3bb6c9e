package com.tordetix.v1

import org.json.JSONObject

/**
 * Saves the check, then sets RUSH on it to the opposite of [rushOn].
 */
class RushToggle(
    private val db: TordetixDb,
    private val save: suspend () -> JSONObject,
    private val rushOn: Boolean,
) {
    /**
     * Saving first supplies the check id the rush call needs.
     */
    suspend fun toggle() = FullService.rush(db, save().getString("id"), !rushOn)
}
