package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun runBusy(block: () -> Unit, busy: MutableState<Boolean>) {
    // Block runs on the IO dispatcher; an exception becomes the error text instead of propagating.
    val err = withContext(Dispatchers.IO) { runCatching { block() } }
    err.onSuccess { SoldOut.error = "" }
    err.onFailure { e -> SoldOut.error = "Server not reachable: ${e.message ?: ""}" }
    // Busy is cleared whether the block succeeded or failed.
    busy.value = false
}

// Refreshes the sold-out list every five seconds; if that fails, loads the item counts from the store hub.
internal suspend fun pollLoop(db: TordetixDb) {
    while (true) {
        runCatching { withContext(Dispatchers.IO) { SoldOut.refresh(db) } }
            .onFailure { runCatching { withContext(Dispatchers.IO) { loadHubCount(db) } } }
        delay(5000)
    }
}

private fun loadHubCount(db: TordetixDb) {
    // No count request while the KDS hub is on or no store hub is known.
    if (KdsHub.isOn(db) || !StoreHub.hubKnown(db)) return
    ItemCount.load(StoreHub.call(db, "/hub/store/count", JSONObject().put("op", "get")))
}

internal suspend fun changeItem(db: TordetixDb, item: MenuItem, out: Boolean) {
    val err = withContext(Dispatchers.IO) { runCatching { SoldOut.set(db, "item", item.id, out) } }
    err.onSuccess { SoldOut.error = "" }
    err.onFailure { SoldOut.error = "Server not reachable - try again" }
}
