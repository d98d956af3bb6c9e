/*
 * Fetches the check on the IO dispatcher and sets the shared paid flag once it is settled; the
 * loop ends only when that flag becomes true.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Polls the LAN host every 3 s until the check is fully paid (status "PAID" or zero balance).
 */
class DriverQrPoll(
    private val paid: MutableState<Boolean>,
    private val db: TordetixDb,
    private val r: JSONObject
) : suspend () -> Unit {
    override suspend fun invoke() {
        while (!paid.value) {
            val c = try {
                withContext(Dispatchers.IO) { DriverQrCheckFetch(db, r).invoke() } as JSONObject
            } catch (t: Throwable) {
                null
            }
            // Missing amounts read as 0; e.g. total 1250 and paid 1000 leave 250, so polling
            // continues.
            if (c != null && (c.optString("status") == "PAID" ||
                        (c.optInt("total_cents") - c.optInt("paid_cents")) <= 0
                        )
            ) {
                paid.value = true
            }
            if (!paid.value) delay(3000)
        }
    }
}
