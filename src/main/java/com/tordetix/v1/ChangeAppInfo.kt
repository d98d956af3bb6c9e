/*
 * Forwards the code and saved JSON to AppInfo.change with the database.
 */
package com.tordetix.v1

import org.json.JSONObject

fun changeAppInfo(db: TordetixDb, code: String, saved: JSONObject) = AppInfo.change(db, code, saved)
