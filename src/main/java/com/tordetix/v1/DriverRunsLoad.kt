package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Loads the driver's runs into [data] as DriverRuns does: on failure the last runs stay under
 *  the error in [msg]; a sign-out from the service shows for 2.5 seconds, then [signedOut]. */
suspend fun driverRunsLoad(signedOut: () -> Unit, db: TordetixDb, data: MutableState<in JSONObject?>, msg: MutableState<String>) {
    try {
        data.value = withContext(Dispatchers.IO) { Driver.fetchRuns(db) }
        msg.value = ""
    } catch (e: Driver.SignedOut) {
        msg.value = e.message ?: ""
        delay(2500)
        signedOut()
    } catch (e: Exception) {
        msg.value = "No connection - " + (e.message ?: "check mobile data")
    }
}
