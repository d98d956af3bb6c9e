package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Syncs checkout settings, then every 30 seconds refreshes the print plan and
// other cached settings on Dispatchers.IO and syncs checkout settings again.
suspend fun keepCheckoutSettingsSynced(db: TordetixDb) {
    CheckoutSettings.sync(db)
    while (true) {
        withContext(Dispatchers.IO) { syncOfflinePrintPlan(db) }
        // Loops until cancelled; delay is where cancellation stops it.
        delay(30000)
        CheckoutSettings.sync(db)
    }
}
