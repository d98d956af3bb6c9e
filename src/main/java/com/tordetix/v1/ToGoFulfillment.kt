package com.tordetix.v1

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The to-go panel's colours and its fulfilment step on the store server.

/** The to-go panel's text and background colours. */
object PColors {
    val ink = Color(0xFF17202B)
    val inkSoft = Color(0xFF667085)
    val bg = Color(0xFFF5F7FA)
}

/** The fulfilment step after [step]: a cooking order becomes ready, a ready one is picked up. */
fun nextFulfillment(step: String): String = if (step == "ready") "picked_up" else "ready"

/**
 * Moves to-go check [checkId] from fulfilment [step] to the next one: ready by the first commit's
 * [readyRequest] (the store server texts the customer), handed over to the customer by its
 * [pickedUpHandover] (order [orderNo]); both name the cashier on shift rather than [me]. Returns
 * (true, what was done) or (false, why not).
 */
@Suppress("UNUSED_PARAMETER")
suspend fun setFulfillment(db: TordetixDb, checkId: String, me: String, step: String, orderNo: String = ""): Pair<Boolean, String> =
    withContext(Dispatchers.IO) {
        val check = JSONObject().put("id", checkId).put("order_no", orderNo)
        try {
            if (nextFulfillment(step) == "ready")
                true to ("Marked ready" + if (readyRequest(db, check).optBoolean("customer_alert")) " - the customer gets a text" else "")
            else {
                var said = ""
                pickedUpHandover(db, check, { said = it }, androidx.compose.runtime.mutableStateOf(true))
                !said.startsWith("Not") to said
            }
        } catch (e: Exception) {
            false to FullService.error(e)
        }
    }
