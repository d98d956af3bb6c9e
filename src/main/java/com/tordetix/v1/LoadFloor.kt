package com.tordetix.v1

/**
 * Delegates straight to FullService.floor, adding no caching or error handling.
 * Runs synchronously, so the shown callers wrap it in Dispatchers.IO.
 */
fun loadFloor(db: TordetixDb) = FullService.floor(db)
