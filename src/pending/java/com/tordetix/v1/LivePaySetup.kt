package com.tordetix.v1

// --- kitchen setup for live pay ---
private suspend fun livePaySetup(db: TordetixDb) =
    kitchenSetup(db)
