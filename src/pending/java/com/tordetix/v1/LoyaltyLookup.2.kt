package com.tordetix.v1

import org.json.JSONObject

class LoyaltyLookup(private val db: TordetixDb, private val c: JSONObject) {
        suspend operator fun invoke(): JSONObject? {
            val host = getTrimmedSetting(this.db, "lan_host", "")
            val key = getTrimmedSetting(this.db, "lan_key", "")
            // Fails before any network call if the trimmed host or key is blank.
            check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }; return Loyalty.get(LocalServerApi.Connection(host, key), c.getString("id"))
        }
}
