package com.tordetix.v1

/**
 * Runs synchronously, so the shown callers wrap it in Dispatchers.IO.
 */
fun loadFloor(db: TordetixDb) = FullService.floor(db)
