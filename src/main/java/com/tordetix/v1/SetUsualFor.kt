package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tracks the attached member and fetches their `usual` tile on the IO dispatcher. The old tile is
 * cleared when the member changes, and a fetched tile is kept only if the member is still the same
 * when it arrives.
 */
internal suspend fun setUsualFor(memberId: Long, db: TordetixDb) {
    // Cleared before the early returns, so a changed member never keeps the old tile.
    if (memberId != Suggest.usualFor) Suggest.usual = null
    Suggest.usualFor = memberId
    if (memberId <= 0L || !Suggest.on) return
    if (db.setting("orders_local_only", "false") == "true") return // local-only orders: no server fetch
    if (Offline.active) return
    val u = withContext(Dispatchers.IO) { fetchUsualSuggestion(memberId, db) }
    // A reply arriving after the member changed is dropped.
    if (Suggest.usualFor == memberId) Suggest.usual = u
}
