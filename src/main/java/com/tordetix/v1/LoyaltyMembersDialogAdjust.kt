package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject
import java.util.UUID

/** Apply a manual adjustment of [n] points. The key in [adjKey] is rotated
    after success or a Conflict; any other error keeps it, so a retry
    reuses the same key. */
internal suspend fun loyaltyMembersDialogAdjust(
    db: TordetixDb,
    cur: JSONObject,
    n: Int,
    reason: MutableState<String>,
    adjKey: MutableState<String>,
    m: MutableState<JSONObject?>,
    msg: MutableState<String>,
    pts: MutableState<String>,
) {
    try {
        m.value = Loyalty.adjust(db, cur.getLong("id"), n, reason.value, adjKey.value)
        // The sign picks the verb and abs drops it. -5 reads "Removed 5 points", and 0 reads
        // "Removed 0 points".
        msg.value = "✓ ${if (n > 0) "Added" else "Removed"} ${kotlin.math.abs(n)} points"
        // A fresh key keeps the next adjustment from carrying this request's key.
        pts.value = ""; reason.value = ""; adjKey.value = UUID.randomUUID().toString()
    } catch (e: Exception) {
        msg.value = if (e is LiveV2Api.Conflict) e.message ?: e.code else e.message?.substringAfter(": ") ?: "Server not reachable"
        // Any other failure keeps the key, so a retry carries the same key as an attempt that may
        // have reached the server.
        if (e is LiveV2Api.Conflict) adjKey.value = UUID.randomUUID().toString()
    }
}

/** ADJUST on a member's points, as the shared click handler ([LoyaltyLambda26]) launches it with the dialog's states. */
internal suspend fun adjustMemberPoints(db: TordetixDb, member: JSONObject, points: Int, reason: MutableState<*>, adjKey: MutableState<*>,
    m: MutableState<*>, msg: MutableState<*>, pts: MutableState<*>) =
    loyaltyMembersDialogAdjust(db, member, points, reason.cast(), adjKey.cast(), m.cast(), msg.cast(), pts.cast())
