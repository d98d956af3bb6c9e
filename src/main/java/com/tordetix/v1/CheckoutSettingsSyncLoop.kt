package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Syncs the checkout settings, then refreshes and re-syncs them every 30s.
suspend fun checkoutSettingsSyncLoop(db: TordetixDb) {
    CheckoutSettings.sync(db)
    while (true) {
        // Only refresh is moved to the IO dispatcher; both syncs run on the caller's context.
        withContext(Dispatchers.IO) { CheckoutSettings.refresh(db) }
        delay(30_000)
        CheckoutSettings.sync(db)
    }
}
