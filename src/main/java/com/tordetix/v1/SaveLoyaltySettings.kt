/*
 * Converts form text into a loyalty settings JSON object, saves it through Loyalty.saveSettings
 * and passes the result to done, or writes an error into msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Serializes the loyalty settings and saves them; a failure is shown through [msg]. */
internal suspend fun saveLoyaltySettings(
    done: (JSONObject) -> Unit, db: TordetixDb, enabled: MutableState<Boolean>,
    ppd: MutableState<String>, rp: MutableState<String>, rc: MutableState<String>,
    msg: MutableState<String?>
) {
    try {
        // Text that does not parse becomes 0; reward_cents turns dollar text into cents, so "1.25"
        // gives 125.
        val s = JSONObject().put("enabled", enabled.value)
            .put("points_per_dollar", ppd.value.toIntOrNull() ?: 0)
            .put("reward_points", rp.value.toIntOrNull() ?: 0)
            .put("reward_cents", Math.round((rc.value.toDoubleOrNull() ?: 0.0) * 100).toInt())
        done(Loyalty.saveSettings(db, s))
    } catch (e: Exception) {
        // A Conflict shows its message, or its code if that is null; any other message loses
        // everything up to its first ": ".
        msg.value = (if (e is LiveV2Api.Conflict) (e.message ?: e.code) else (e.message?.substringAfter(": ") ?: "Server not reachable"))
    }
}
