/*
 * Runs the pairing request on the IO dispatcher, stores the returned token and store as settings,
 * then calls paired; any failure shows a message instead, and busy is cleared on every path.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/** Pairs this phone as a driver phone with the entered code and stores the returned token and store. */
class DriverPairAction(
    private val db: TordetixDb,
    private val paired: () -> Unit,
    private val code: MutableState<String>,
    private val msg: MutableState<String>,
    private val busy: MutableState<Boolean>
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            // A reply that is not a JSONObject fails the cast and reaches the catch like a network
            // error.
            val j = withContext(Dispatchers.IO) { DriverPairRequest(db, code).invoke() } as JSONObject
            db.setSetting("driver_token", j.getString("token"))
            db.setSetting("driver_store", j.optString("store"))
            paired()
        } catch (e: Exception) {
            msg.value = e.message ?: "No connection - check mobile data"
        } finally {
            busy.value = false
        }
    }
}
