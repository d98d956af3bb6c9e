/*
 * Records a cash payment for run r off the main thread, then clears the cash prompt, posts a
 * paid-cash confirmation and reloads the runs; any failure instead puts its message in msg.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun driverRunsCashJob(cents: Int, cashFor: MutableState<JSONObject?>, done: MutableState<String>, signedOut: () -> Unit, data: MutableState<Any?>, msg: MutableState<String>, db: TordetixDb, r: JSONObject) {
    try {
        val out = withContext(Dispatchers.IO) { driverRunsCashPayment(cents, db, r) }
        // Runs only after the payment call returns, so a thrown error leaves the cash prompt open.
        cashFor.value = null
        // Change is only mentioned when the server reports a positive amount.
        val change = out.optInt("change_cents").takeIf { it > 0 }?.let { " \u2022 change " + Driver.money(it) } ?: ""
        done.value = "#" + r.optString("order_no") + " paid cash" + change + " \u2713"
        driverRunsLoad(signedOut, db, data, msg)
    } catch (e: Exception) {
        msg.value = e.message ?: ""
    }
}
