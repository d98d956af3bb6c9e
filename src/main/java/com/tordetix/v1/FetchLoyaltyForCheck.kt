package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Look up the customer a check is attached to (if any) through
 *  [Loyalty.forCheck] and store it while the same check is still
 *  open. A failed or empty lookup leaves the member unchanged. */
internal suspend fun fetchLoyaltyForCheck(
    db: TordetixDb, id: String,
    liveCheck: MutableState<JSONObject?>,
    loyaltyMember: MutableState<JSONObject?>
) {
    // A thrown lookup is treated as null = "no customer known".
    val m = try {
        Loyalty.forCheck(db, id)
    } catch (e: Throwable) { null }
    // A null result never clears an existing member, and a result for a check no longer open is
    // dropped.
    if (m != null && liveCheck.value?.optString("id") == id) {
        loyaltyMember.value = m
    }
}
