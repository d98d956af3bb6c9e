package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object CheckoutRewards {
    // Links the paid check to the loyalty account of the given phone number (digits only).
    suspend fun claim(db: TordetixDb, checkId: String, phone: String): JSONObject = withContext(Dispatchers.IO) {
        Loyalty.call(
            Loyalty.connection(db), "/api/v2/loyalty/claim",
            JSONObject().put("check_id", checkId)
                .put("phone", phone.filter { it.isDigit() })
                .put("station_id", Loyalty.station(db))
        )
    }
}

suspend fun pointsAfterPayClaim(db: TordetixDb, claimCheck: String, phone: MutableState<String>, busy: MutableState<Boolean>, done: MutableState<String?>) {
    done.value = try {
        val r = CheckoutRewards.claim(db, claimCheck, phone.value)
        "⭐ +${r.optInt("points")} points added" + (if (r.optBoolean("created")) " - welcome to rewards!" else "") + " This card is linked now."
    } catch (e: Exception) {
        // A conflict shows its own message, or its code when there is none. Other errors drop any
        // text up to the first ": ".
        if (e is LiveV2Api.Conflict) e.message ?: e.code
        else e.message?.let { it.substringAfter(": ", it) } ?: "Server not reachable"
    } finally {
        // Busy is cleared on success and failure alike, ending the flag set before launch.
        busy.value = false
    }
}

/** The app's claim of [claimCheck] for the phone typed in [phone]: the same claim as the pay screen's. */
suspend fun tordetixAppTask(phone: MutableState<String>, busy: MutableState<Boolean>, done: MutableState<String?>, db: TordetixDb, claimCheck: String) =
    pointsAfterPayClaim(db, claimCheck, phone, busy, done)
