/*
 * Wraps FullService.floor in runCatching, so exceptions become a failed Result instead of
 * propagating.
 */
package com.tordetix.v1

// Loads the floor state, capturing any failure in the returned Result.
internal class FullServiceFloorCheck(val db: TordetixDb) {
    fun run() = runCatching { FullService.floor(db) }
}
