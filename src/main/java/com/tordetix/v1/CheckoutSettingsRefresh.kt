package com.tordetix.v1

/**
 * The cached settings checkout leans on besides its own: card fees, action prices and this
 * station's offline print plan (see [syncOfflinePrintPlan], which [keepCheckoutSettingsSynced]
 * runs between the same syncs).
 */
fun CheckoutSettings.refresh(db: TordetixDb) = syncOfflinePrintPlan(db)
