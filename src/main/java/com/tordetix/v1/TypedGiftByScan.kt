package com.tordetix.v1

/**
 * Scanned text is passed on untouched; this wrapper does no parsing.
 */
internal suspend fun typedGiftByScan(db: TordetixDb, raw: String) {
    TypedGift.byScan(db, raw)
}
