package com.tordetix.v1

import org.json.JSONObject

/** Posts a follow-up kitchen batch of the order [deliveryId] to the LAN server. */
fun sendKitchenBatch(
    db: TordetixDb,
    lanHost: String,
    lanKey: String,
    deliveryId: String,
    pending: JSONObject
): Any? {
    val host = lanHost

    val key = lanKey
    val pendingBatch = pending

    val byLan = LocalServerApi.Connection(host, key)
    val connection = byLan
    val batch = pendingBatch
    // getString and getJSONArray throw JSONException when "batch_id" or "lines" is missing, so a
    // malformed batch fails before any request is made.
    val batchId = batch.getString("batch_id")
    val station = db.setting("station_name", "POS1")
    val lines = batch.getJSONArray("lines")
    val parentOrderId = deliveryId
        // The KDS is left out when this station is printer-only or the store's
        // kitchen output excludes the KDS.
        val mode = db.setting("kitchen_output", "BOTH")
        // Example: kitchen_output "BOTH" with store "ALL" sends to the KDS. A store value other
        // than "ALL" or "KDS" never does.
        val s: Set<String> = setOf("ALL", "KDS")
        val storeMode = db.setting("store_kitchen_output", "ALL")
        val kds = mode != "PRINTER_ONLY" && storeMode in s
    return Loyalty.request(connection, "/api/v1/orders/batches", org.json.JSONObject().put("parent_order_id", parentOrderId).put("batch_id", batchId).put("station_id", station).put("lines", lines).put("kds", kds))
}
