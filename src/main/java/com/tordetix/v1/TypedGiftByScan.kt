package com.tordetix.v1

/**
 * Scanned text is passed on untouched; this wrapper does no parsing.
 */
internal suspend fun typedGiftByScan(db: TordetixDb, raw: String) {
    TypedGift.byScan(db, raw)
}

/** A card scanned while the gift prompt asks ([OnePassLambda7]): looked up as [typedGiftByScan] does. */
internal suspend fun loadTypedGift(db: TordetixDb, raw: String) = typedGiftByScan(db, raw)
