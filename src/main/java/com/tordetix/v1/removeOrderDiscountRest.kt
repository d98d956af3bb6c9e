/*
 * Unredeems loyalty key k, then refreshes the loyalty member for the loaded live check. With no
 * check it stops after unredeeming, and a failed refresh keeps the old member.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

suspend fun removeOrderDiscountRest(liveCheck: MutableState<JSONObject?>, loyaltyMember: MutableState<JSONObject?>, db: TordetixDb, k: String) {
    Loyalty.unredeem(db, k)
    val id = liveCheck.value?.optString("id") ?: return
    val re = runCatching {
        Loyalty.forCheck(db, id)
    }.getOrNull()
    if (re != null) loyaltyMember.value = re
}
