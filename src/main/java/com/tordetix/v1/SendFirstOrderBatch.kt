package com.tordetix.v1

import org.json.JSONArray

/** Sends the first kitchen batch of the order [deliveryId] to the LAN server. */
fun sendFirstOrderBatch(
    db: TordetixDb,
    lanHost: String,
    lanKey: String,
    deliveryId: String,
    sentNo: String,
    sentTotal: Double,
    kitchenLines: JSONArray
): Boolean {
    val host = lanHost

    val key = lanKey
    val orderId = deliveryId
    val byLan = LocalServerApi.Connection(host, key)
    val connection = byLan
    val ref = db.setting("station_name", "POS1")
    val station = ref
    val orderNo = sentNo
    // Converts to whole cents with rint instead of truncation, so 0.29, stored as 28.999…, becomes
    // 29 rather than 28.
    val totalCents = Math.rint(sentTotal * 100.0).toLong()
    val lines = kitchenLines
        // The KDS is left out when this station is printer-only or the store's
        // kitchen output excludes the KDS.
        val mode = db.setting("kitchen_output", "BOTH")
        // This is the same KDS rule as for follow-up batches, so the two must stay in step.
        val s: Set<String> = setOf("ALL", "KDS")
        val storeMode = db.setting("store_kitchen_output", "ALL")
        val kds = mode != "PRINTER_ONLY" && storeMode in s
    return Loyalty.sendFirstOrderBatch(connection, orderId, station, orderNo, totalCents, lines, kds).first
}
