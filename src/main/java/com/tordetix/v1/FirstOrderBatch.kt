package com.tordetix.v1

import org.json.JSONArray

// Sends the first-order batch for a delivery through the local server
// connection, with the total converted to minor units.
suspend fun sendFirstOrderBatch(
    lanHost: String,
    lanKey: String,
    db: TordetixDb,
    paidNo: String,
    total: Double,
    kitchenLines: JSONArray,
    deliveryId: String,
): Pair<Boolean, String?> {
    val conn = LocalServerApi.Connection(lanHost, lanKey)
    // The station name serves as the seller tool uid, falling back to "POS1" when unset.
    val sellerToolUid = db.setting("station_name", "POS1")
    // Kitchen lines are enqueued only when the local kitchen output is not
    // printer-only and the store kitchen output is "ALL" or "KDS".
    val enqueueToKitchen = db.setting("kitchen_output", "BOTH") != "PRINTER_ONLY" &&
        db.setting("store_kitchen_output", "ALL").let { it == "ALL" || it == "KDS" }
    // Math.rint rounds to the nearest whole minor unit, so float error cannot drop a cent: 19.99 *
    // 100 gives 1998.9999999999998, which becomes 1999.
    return Loyalty.sendFirstOrderBatch(
        conn = conn,
        eventId = deliveryId,
        sellerToolUid = sellerToolUid,
        receiptNo = paidNo,
        amountMinor = Math.rint(total * 100).toLong(),
        kdsLines = kitchenLines,
        enqueueToKitchen = enqueueToKitchen,
    )
}
