/*
 * Applies the nested "menu" object of a server menu response to the database, tagged with the
 * given revision.
 */
package com.tordetix.v1

import org.json.JSONObject

/**
 * getJSONObject throws JSONException when "menu" is absent, so the caller sees the failure.
 */
fun applyServerMenu(db: TordetixDb, m: JSONObject, rev: Int) =
    db.applyMasterMenu(m.getJSONObject("menu"), rev)
