package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Writes the cashier's resolution of an unknown card payment to the unknown-resolve endpoint.
 *
 * On success: records the result in [saved], reports it via [onNotice] and calls [onDone]. On error: surfaces
 * the message via the [onNotice] callback. [busy] is cleared in every case.
 */
internal suspend fun saveCardPayment(
    paid: Boolean,
    by: String,
    onNotice: (msg: String) -> Unit,
    onDone: (paid: Boolean) -> Unit,
    db: TordetixDb,
    iid: String?,
    amount: Long?,
    saved: MutableState<String?>,
    busy: MutableState<Boolean>,
) {
    // The outer finally clears busy on every exit, including paths the catches below don't handle.
    try {
        try {
            // The notice, saved and onDone below run only if this call returns without throwing.
            withContext(Dispatchers.IO) { resolveCardPayment(db, iid, paid, by, amount) }

            val notice =
                if (paid) {
                    "Card payment marked PAID by $by - order closed"
                } else {
                    "Card payment NOT PAID ($by) - open the order and take cash or another card"
                }
            // saved holds the display label "NOT PAID", while the request sends "NOT_PAID".
            saved.value = if (paid) "PAID" else "NOT PAID"
            onNotice(notice)
            onDone(paid)
        } catch (e: LiveV2Api.Conflict) {
            onNotice(e.message ?: "Not saved")
        } catch (e: Exception) {
            onNotice("Not saved: " + (e.message))
        }
    } finally {
        busy.value = false
    }
}

private fun resolveCardPayment(
    db: TordetixDb,
    iid: String?,
    paid: Boolean,
    by: String,
    amount: Long?,
): JSONObject? {
    val conn = Loyalty.connection(db)
    val sid = Loyalty.station(db)
    return Loyalty.call(
        conn,
        "/api/v2/payments/" +
            Loyalty.enc(iid!!) +
            "/unknown-resolve",

        JSONObject()
            .put("station_id", sid)
            .put("result", if (paid) "PAID" else "NOT_PAID")
            .put("authorized_by", by)
            .apply {
                // charged_cents is left out of the body when amount is null.
                if (amount != null) {
                    put(
                        "charged_cents",
                        amount,
                    )
                }
            },
    )
}
