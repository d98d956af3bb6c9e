package com.tordetix.v1

/**
 * A failed flush comes back as a failed Result instead of throwing.
 */
suspend fun flushNowCatching(db: TordetixDb): Result<Unit> = runCatching { FullService.flushNow(db) }

/** One sync round of full service ([fullServiceWatchLoop]): the card answers and tips still
 *  waiting go to the store server ([flushNowCatching]). */
internal suspend fun fullServiceSync(db: TordetixDb): Result<Unit> = flushNowCatching(db)
