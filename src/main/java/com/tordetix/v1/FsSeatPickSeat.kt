/*
 * Seats a member on a numbered seat of a check through FsOnePass.seat, stores the returned seats,
 * clears FsOnePass.pick and reports success through done. Any failure becomes text in msg, and
 * busy is set back to false on every path.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Puts the member on seat [s] of the check; errors are shown through [msg].
suspend fun fsSeatPickSeat(
    db: TordetixDb,
    check: JSONObject,
    member: JSONObject,
    s: Int,
    done: (String) -> Unit,
    msg: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    try {
        try {
            val sid: String = check.getString("id")
            val mid: Long = member.getLong("id")
            val seats = FsOnePass.seat(db, sid, mid, s)
            FsOnePass.seats = seats
            FsOnePass.pick = null
            val name: String = member.optString("name")
            val mn: String = if (name.isBlank()) "Member" else name
            done("⭐ $mn is on SEAT $s - points on seat $s only")
        } catch (b: Exception) {
            val txt: String
            if (b is LiveV2Api.Conflict) {
                txt = b.message ?: b.code
            } else {
                val m: String? = b.message
                // Only the text after the first ": " is kept, so "HTTP 409: taken" becomes
                // "taken"; a message without ": " is shown whole, and a null message gets the
                // fixed fallback.
                txt = if ((m != null)) m.substringAfter(": ", m) else "Server not reachable"
            }
            msg.value = txt
        }
    } finally {
        busy.value = false
    }
}
