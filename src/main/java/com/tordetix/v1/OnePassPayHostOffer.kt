package com.tordetix.v1

/** Offer the loyalty-onepass card when the check is on Pay and money is owed. */
internal suspend fun onePassPayHostOffer(onPay: Boolean, dueCents: Long, db: TordetixDb, memberId: Long, checkId: String) {
    // Offers only on Pay with more than zero owed.
    if (!(!onPay || dueCents <= 0)) {
      OnePass.offerAtPay(memberId, db, checkId)
    }
}
