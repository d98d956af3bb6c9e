package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Takes the store-hub order [o] onto this register and opens it; on
 *  failure the error goes to [msg]. Clears [busy] either way. */
internal suspend fun storeHubOrdersTake(db: TordetixDb, o: JSONObject, open: (OpenOrder) -> Unit, msg: MutableState<String>, busy: MutableState<Boolean>) {
    // Falls back to "Cashier" when no shift is open.
    val cashier = db.activeShift()?.employee ?: "Cashier"
    // The take runs on the IO dispatcher; a missing "key" throws inside runCatching and is
    // reported through msg.
    kotlin.runCatching { withContext(Dispatchers.IO) { StoreHub.take(db, o.getString("key"), cashier, false) } }.onSuccess { open(it) }.onFailure { msg.value = it.message ?: "Not moved" }
    busy.value = false
}
