package com.tordetix.v1

/**
 * A failed flush comes back as a failed Result instead of throwing.
 */
suspend fun flushNowCatching(db: TordetixDb): Result<Unit> = runCatching { FullService.flushNow(db) }
