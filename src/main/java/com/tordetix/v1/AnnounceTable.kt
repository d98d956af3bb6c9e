/*
 * Records a guest count on a table's first check, shows a confirmation message, then reloads the
 * floor into state so the view reflects the change.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun announceTable(
    t: JSONObject,
    guests: Int,
    db: TordetixDb,
    msg: MutableState<String?>,
    floor: MutableState<JSONObject?>
) {
    withContext(Dispatchers.IO) {
        FullService.checkAction(
            db,
            (AppInfo.`HandheldTables$checksOf`(t)[0] as JSONObject).optString("check_id"),
            "table",
            JSONObject().put("guests", guests)
        )
    }
    // Reached only if checkAction did not throw.
    msg.value = "\u2713 TABLE " + t.optString("label") + ": " + guests + " guests"
    floor.value = withContext(Dispatchers.IO) {
        FullService.floor(db)
    }
}
