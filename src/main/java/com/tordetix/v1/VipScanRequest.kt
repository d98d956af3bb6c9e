package com.tordetix.v1

import org.json.JSONObject

// Posts the scanned text to the stand's "vip" endpoint and returns its reply.
suspend fun vipScanRequest(db: TordetixDb, text: String) =
    HostStand.post(db, "vip", JSONObject().put("scan", text))
