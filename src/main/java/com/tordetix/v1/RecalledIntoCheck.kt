package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Loads the loyalty member of a recalled check. The result is applied only when that check is
 *  still the current one, so a late reply can't land on a different check. */
internal suspend fun recalledIntoCheck(db: TordetixDb, c: JSONObject, s: HandheldState) {
    // Any failure yields null and leaves the member unchanged.
    var member = runCatching { withContext(Dispatchers.IO) { Loyalty.forCheck(db, c.getString("id")) } }.getOrNull()
    // When no check is open, the result is dropped.
    if (member != null && s.check?.optString("id") == c.optString("id")) s.member = member
}
