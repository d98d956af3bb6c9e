package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Takes every order the hub holds for station [what] onto this register,
 *  audits the count, drops the station from the dead list and reports
 *  the result in [msg]. */
internal suspend fun storeHubRescueMessage(db: TordetixDb, what: String, msg: MutableState<String>) {
    val by = db.activeShift()?.employee ?: "Manager"
    val n = kotlin.runCatching {
        withContext(Dispatchers.IO) {
            // A reply without a "keys" array counts as zero orders.
            val keys = StoreHub.call(db, "/hub/store/orders-of", JSONObject().put("station", what)).optJSONArray("keys") ?: JSONArray()
            var c = 0
            // One failing take ends the loop; earlier takes stay done, and neither the audit nor
            // the dead-list update happens.
            for (i in 0 until keys.length()) { StoreHub.take(db, keys.getString(i), by, true); c++ }
            db.auditLocal("STORE_HUB_RECOVERED", "", "$c orders from $what")
            // Every dead-list entry is cast to JSONObject; entries for other stations are kept.
            StoreHub.dead = StoreHub.dead.filter { (it as JSONObject).optString("station") != what }
            c
        }
    }
    msg.value = n.fold({ "✓ $it order(s) from $what are on this register now (paid ones upload from here; their cash stays in $what's drawer)" }, { "Not recovered: ${it.message}" })
}
