package com.tordetix.v1

/**
 * Delegates straight to FullService.floor, adding no caching or error handling.
 */
suspend fun loadFloor(db: TordetixDb) = FullService.floor(db)
