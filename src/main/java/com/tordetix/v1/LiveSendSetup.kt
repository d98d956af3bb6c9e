package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the kitchen setup for a live send on the IO dispatcher.
suspend fun liveSendSetup(db: TordetixDb) = withContext(Dispatchers.IO) {
    // Runs kitchenSetup off the caller's thread.
    kitchenSetup(db)
}
