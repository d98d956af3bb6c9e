/*
 * While paired, fetches store info every 20 seconds and copies delivery_own into own and into the
 * store_delivery_own setting.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PollDeliveryOwnership(paired: Boolean, db: TordetixDb, own: MutableState<Boolean>, asked: MutableState<Boolean>) {
    while (paired) {
        // Any failure, including an unset host or key, gives null, and the loop just waits for the
        // next round.
        val store = runCatching {
            withContext(Dispatchers.IO) { fetchStoreInfo(db) }
        }.getOrNull()
        if (store != null) {
            if (store.has("delivery_own")) {
                own.value = store.optBoolean("delivery_own")
                db.setSetting("store_delivery_own", own.value.toString())
            }
            asked.value = true
        }
        delay(20_000)
    }
}
