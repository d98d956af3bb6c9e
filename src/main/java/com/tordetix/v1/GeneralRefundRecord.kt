package com.tordetix.v1

import androidx.compose.runtime.State

// Best-effort loyalty record of a general refund: any failure is ignored.
suspend fun generalRefundRecord(
    db: TordetixDb,
    total: Double,
    method: State<String>,
    reason: State<String>,
    by: String,
) {
    // Everything is wrapped, including the connection and station lookups, so a loyalty failure
    // never reaches the caller.
    runCatching {
        val connection = Loyalty.connection(db)
        val station = Loyalty.station(db)
        // Map the cashier's refund method to the loyalty tender type.
        val tenderType = when (method.value) {
            "CASH" -> "CASH"
            "GIFT CARD" -> "GIFT"
            else -> "TEST"
        }
        // The amount goes in whole cents, and rounding absorbs float error: 19.99 * 100 =
        // 1998.999... becomes 1999.
        Loyalty.generalRefundRecord(
            connection, station,
            tenderType,
            Math.round(total * 100).toInt(),
            reason.value.trim(),
            by,
        )
    }
}
