package com.tordetix.v1

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import org.json.JSONObject

/** Loyalty finalize: attach the pending customer to the order and
 *  surface the result on the check. When the attach fails, the banner
 *  names what failed and no customer is shown as attached. */
internal suspend fun attachLoyaltyLive(
    db: TordetixDb,
    id: String,
    pending: JSONObject,
    c: JSONObject,
    liveCheck: State<JSONObject?>,
    loyaltyMember: MutableState<JSONObject?>,
    banner: MutableState<String?>
) {
    try {
        // A missing "id" in pending throws here and lands in the catch below, so the banner
        // reports it instead of attaching.
        val msg = Loyalty.attach(pending.getLong("id"), db, id)
        // Late-return guard: a slow attach must not stamp the
        // customer onto an order the cashier has since left.
        if (liveCheck.value?.optString("id") == id) {
            loyaltyMember.value = msg
            // With a blank name, the banner shows the formatted phone instead.
            val nm = msg.optString("name").ifBlank {
                Loyalty.prettyPhone(msg.optString("phone"))
            }
            banner.value = "⭐ $nm • ${msg.optInt("points")} pts " +
                "added to order #${c.optString("order_no")}"
        }
    } catch (ex: Exception) {
        // The attach failed: say so instead of dropping the
        // customer silently.
        if (liveCheck.value?.optString("id") == id) {
            loyaltyMember.value = null   // nothing attached
            // Other errors show the text after the first ": ", e.g. "HTTP 500: timeout" gives
            // "timeout"; with no ": " the whole message is kept.
            banner.value = "⭐ Loyalty customer NOT added: " + when (ex) {
                is LiveV2Api.Conflict -> ex.message ?: ex.code
                else -> ex.message?.substringAfter(": ") ?: "Server not reachable"
            }
        }
    }
}
