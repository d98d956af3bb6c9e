package com.tordetix.v1

// --- gift card check for the entered gift number ---
internal suspend fun livePayGiftCheck(db: TordetixDb, gjNo: String?) {
    // A null gift number throws NullPointerException before any check runs.
    GiftJoin.check(db, gjNo!!)
}
