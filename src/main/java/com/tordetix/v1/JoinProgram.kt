package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// --- Customer functions -----------------------------------------------------

/** Joins the loyalty program. @param consent { text, version } — the consent
 *  wording and its version; texts_ok is set whenever it is supplied. */
suspend fun Loyalty.join(db: TordetixDb, phone: String, name: String, birthday: String, consent: JSONObject?, source: String): JSONObject =
    withContext(Dispatchers.IO) {
        val c = Loyalty.conn(db)
        val b = JSONObject()
            .put("phone", Loyalty.digits(phone))
            .put("name", name.trim())
            .put("birthday", birthday)
        // Without consent, none of texts_ok, source, wording or version is sent. texts_ok is never
        // sent as false.
        if (consent != null) {
            b.put("texts_ok", true)
                .put("source", source)
                .put("wording", consent.optString("text"))
                .put("version", consent.optString("version"))
        }
        // A blank station name falls back to "Station 1". With no current employee, "employee" is
        // sent as an empty string.
        b.put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
            .put("employee", Employees.current?.let { Employees.shortName(it) } ?: "")
        // Throws a JSONException if the response lacks a "customer" object.
        Loyalty.call(c, "/api/v2/loyalty/customers", b).getJSONObject("customer")
    }
