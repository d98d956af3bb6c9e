package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Loads the unknown-payment check for [iid] on the IO dispatcher and stores it in [info].
 * Any failure leaves [info] set to null.
 */
internal suspend fun loadCardPayment(
    info: androidx.compose.runtime.MutableState<JSONObject?>,
    db: TordetixDb,
    iid: String?,
) {
    // Every exception becomes null, including the one thrown when iid is null.
    info.value =
        runCatching { withContext(Dispatchers.IO) { fetchCardPayment(db, iid) } }
            .getOrNull()
}

private fun fetchCardPayment(
    db: TordetixDb,
    iid: String?,
): JSONObject? {
    val conn = Loyalty.connection(db)
    val sid = Loyalty.station(db)
    return Loyalty.call(
        conn,
        "/api/v2/payments/" + Loyalty.enc(iid!!) + "/unknown-check",
        JSONObject().put("station_id", sid),
    )
}
