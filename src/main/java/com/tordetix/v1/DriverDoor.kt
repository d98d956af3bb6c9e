/*
 * Settles a delivery run's check at the door by card. It reads the check through Loyalty, pays
 * whatever is still due plus a tip, and then tells the driver service the run was delivered. It
 * returns a summary line for display. Every failure is thrown.
 */
package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object DriverDoor {
    /** Charges the rest of the run's check by card (plus tip), then marks the run delivered. */
    suspend fun card(db: TordetixDb, r: JSONObject, tipCents: Int): String = withContext(Dispatchers.IO) {
        // The amount due is total minus paid, so total 2500 and paid 1000 gives 1500 cents.
        val connection = Loyalty.connection(db)
        val check = Loyalty.get(connection, r.getString("check_id"))
        val due = check.optInt("total_cents") - check.optInt("paid_cents")
        // A check that is not OPEN, or has nothing left due, is refused before any charge.
        if (check.optString("status") != "OPEN" || due <= 0)
            error("#" + r.optString("order_no") + " is already paid")
        val res = Loyalty.pay(db, check, "CARD", due, due, tipCents = tipCents)
        val intentStatus = res.optJSONObject("intent")?.optString("status") ?: ""
        // The payment counts only if the check came back PAID or the intent was CAPTURED.
        if (res.optJSONObject("check")?.optString("status") != "PAID" && intentStatus != "CAPTURED") {
            error(
                res.optJSONObject("intent")?.optString("detail")?.takeIf { it.isNotBlank() }
                    ?: "the card was not approved"
            )
        }
        // Delivery is reported only after the payment check has passed.
        Driver.call(db, "/api/driver/delivered", JSONObject().put("check_id", r.getString("check_id")))
        "#" + r.optString("order_no") + " paid by card " + Driver.money(due + tipCents) +
            (if (tipCents > 0) " (tip " + Driver.money(tipCents) + ")" else "") +
            " - delivered \u2713"
    }
}
