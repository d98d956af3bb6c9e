/*
 * Passes the saved reward JSON and cp straight to AppInfo.change on the given database, returning
 * its result.
 */
package com.tordetix.v1

import org.json.JSONObject

fun applyReward(db: TordetixDb, cp: String, saved: JSONObject) =
    AppInfo.change(db, cp, saved)
