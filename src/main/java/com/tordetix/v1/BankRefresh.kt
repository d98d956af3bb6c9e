package com.tordetix.v1

/** Re-fetches the bank from the server; the result is not used here. */
internal suspend fun refreshBank(db: TordetixDb) {
    // There is no try/catch here, so any exception from the refresh reaches the caller.
    FullService.refreshBank(db)
}
