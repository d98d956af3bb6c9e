package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Take the card payment with the tip, then reload the runs. */
private suspend fun driverRunsRunCard(tip: Int, db: TordetixDb, r: JSONObject, msg: MutableState<String>, done: MutableState<String>, signedOut: () -> Unit, data: MutableState<Any?>, cardBusy: MutableState<String>) {
    try {
        // Clears any earlier error first.
        msg.value = ""
        done.value = withContext(Dispatchers.IO) { driverDoorCard(tip, db, r) }
        driverRunsLoad(signedOut, db, data, msg)
    } catch (e: Exception) {
        msg.value = "Card not taken: " + (e.message ?: "try again")
    } finally {
        // Runs on both success and failure, so cardBusy never stays set and the run stops showing
        // busy.
        cardBusy.value = ""
    }
}
