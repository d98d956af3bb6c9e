/*
 * Loads loyalty settings on the IO dispatcher into the given state, and any exception from the
 * load leaves that state null.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun CustomerStepSettings(
    db: TordetixDb,
    customerLoyaltySettings: MutableState<JSONObject?>,
) {
    customerLoyaltySettings.value =
        runCatching {
            withContext(Dispatchers.IO) { loyaltySettings(db) }
        }.getOrNull()
}
