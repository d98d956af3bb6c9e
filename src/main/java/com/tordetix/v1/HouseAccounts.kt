/*
 * Keeps the house-account list in step with the LAN store server. On its first run, `sync` pushes
 * every local account and its ledger to the import endpoint. It then pulls the server's accounts
 * into snapshot state that screens can read. A setting records that the import has been done, so
 * it runs at most once per database. The `soon` flag is set by `refreshSoon` and cleared only
 * after a pull succeeds.
 */
package com.tordetix.v1

import androidx.compose.runtime.mutableStateOf
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** House accounts mirrored from the LAN server; local ones are sent to it once. */
object HouseAccounts {

    private val listState = mutableStateOf<List<TordetixDb.HouseAccount>>(emptyList())

    /** The accounts of the last pull from the store server. */
    val list: List<TordetixDb.HouseAccount> get() = listState.value

    /**
     * Volatile so that a write from one thread is seen by a sync running on another.
     */
    @Volatile
    var soon: Boolean = false

    @Throws(JSONException::class)
    fun importOnce(db: TordetixDb, connection: LocalServerApi.Connection) {
        if (db.setting("house_accounts_on_server", "") == "true") {
            return
        }
        val houseAccounts = db.houseAccounts()
        if (!houseAccounts.isEmpty()) {
            val accounts = JSONArray()
            for (houseAccount in houseAccounts) {
                val ledger = JSONArray()
                for (entry in db.houseEntries(houseAccount.id)) {
                    // Amounts go out in whole cents and timestamps in seconds: 12.5 becomes 1250,
                    // and 1700000000123 ms becomes 1700000000.
                    ledger.put(JSONObject().put("local_id", entry.id).put("kind", entry.kind).put("amount_cents", Math.round(entry.amount * 100.0)).put("order_no", entry.orderNo).put("note", entry.note).put("created_at", entry.createdAt / 1000))
                }
                accounts.put(JSONObject().put("local_id", houseAccount.id).put("first_name", houseAccount.firstName).put("last_name", houseAccount.lastName).put("phone", houseAccount.phone).put("address", houseAccount.address).put("postal_code", houseAccount.postalCode).put("tax_id", houseAccount.taxId).put("credit_limit_cents", Math.round(houseAccount.creditLimit * 100.0)).put("expires", houseAccount.expires).put("status", houseAccount.status).put("notes", houseAccount.notes).put("ledger", ledger))
            }
            val jsonObject = JSONObject()
            val stationName = db.setting("station_name", "Station 1")
            // A blank station_name setting falls back to "Station 1".
            val station = if (!stationName.isBlank()) stationName else "Station 1"
            // The server's whole response is stored in the local audit entry.
            db.auditLocal("HOUSE_ACCOUNTS_SENT_TO_SERVER", "", Loyalty.call(connection, "/api/v2/house-accounts/import", jsonObject.put("station_id", station).put("accounts", accounts)).toString())
        }
        // Set even when there were no local accounts, so an empty import is never sent. If the
        // call above throws, this line is skipped and the import is retried on the next sync.
        db.setSetting("house_accounts_on_server", "true")
    }

    fun refreshSoon() {
        soon = true
    }

    fun sync(db: TordetixDb) {
        if (Loyalty.enabled(db)) {
            val lanKey = db.setting("lan_key", "")
            // Without a key no call is tried, and the list is left as it is.
            if (lanKey.isBlank()) {
                return
            }
            try {
                val connection = Loyalty.connection(db)
                importOnce(db, connection)
                val accounts = Loyalty.call(connection, "/api/v2/house-accounts").optJSONArray("accounts") ?: JSONArray()
                val list = ArrayList<TordetixDb.HouseAccount>(accounts.length())
                for (index in 0 until accounts.length()) {
                    val jsonObject = accounts.getJSONObject(index)
                    // A missing "id" makes getLong throw, which abandons the whole pull. Cents
                    // come back as dollars, so 2550 becomes 25.5.
                    list.add(TordetixDb.HouseAccount(jsonObject.getLong("id"), jsonObject.optString("first_name"), jsonObject.optString("last_name"), jsonObject.optString("phone"), jsonObject.optString("address"), jsonObject.optString("postal_code"), jsonObject.optString("tax_id"), jsonObject.optLong("credit_limit_cents") / 100.0, jsonObject.optString("expires"), jsonObject.optString("status"), jsonObject.optString("notes"), jsonObject.optLong("balance_cents") / 100.0))
                }
                listState.value = list
                soon = false
            } catch (e: Throwable) {
                // Sync failures are ignored.
            }
        }
    }
}
