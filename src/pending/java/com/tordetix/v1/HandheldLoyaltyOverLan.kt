package com.tordetix.v1

import org.json.JSONObject

// Consulta loyalty del check vía LAN al servidor, con la IP + llave guardadas.
private suspend fun handheldLoyaltyOverLan(db: TordetixDb, c: JSONObject): JSONObject? {
    val host = db.getTrimmedSetting("lan_host", ""); val key = db.getTrimmedSetting("lan_key", "")
    // A blank host or key throws before any request is made.
    if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
    return Loyalty.get(LocalServerApi.Connection(host, key), c.getString("id"))
}
