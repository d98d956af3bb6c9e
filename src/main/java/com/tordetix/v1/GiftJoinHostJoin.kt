package com.tordetix.v1

import org.json.JSONObject

/** Confirm a JOIN: run the join, consume the offer and show the result banner;
 *  a failure is shown on the card instead. Always clears the busy flag. */
internal suspend fun joinGift(
    busy: androidx.compose.runtime.MutableState<Boolean>,
    db: TordetixDb,
    o: JSONObject,
    banner: (String) -> Unit
) = try {
    // GiftJoin.join either returns the banner text or throws.
    val msg = com.tordetix.v1.GiftJoin.join(db, o)
    // The offer is cleared only after the join succeeds, so on failure the card stays up to show
    // the error.
    com.tordetix.v1.GiftJoin.offer = null
    banner(msg)
} catch (e: Exception) {
    com.tordetix.v1.GiftJoin.msg = e.message ?: "Could not join - try again"
} finally { busy.value = false }
