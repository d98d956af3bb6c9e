package com.tordetix.v1

/** Refresh card fees + action prices from DB. */
fun syncCardFeesAndPrices(db: TordetixDb) {
    // If this throws, ActionPrices is not refreshed.
    CardFees.sync(db)
    ActionPrices.sync(db)
}
