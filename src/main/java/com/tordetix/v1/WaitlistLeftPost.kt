/*
 * Posts an empty JSON body to one waitlist entry's "left" path whenever this suspend function is
 * invoked.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class WaitlistLeftPost(private val db: TordetixDb, private val w: JSONObject) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // optLong yields 0 when "id" is absent or not numeric, so the path then uses 0.
        HostStand.post(db, "waitlist/" + w.optLong("id") + "/left", JSONObject())
    }
}
