package com.tordetix.v1

import org.json.JSONObject

/** The checks open on the floor table [t] ([HandheldTables.checksOf]). */
fun AppInfo.`HandheldTables$checksOf`(t: JSONObject): List<JSONObject> = HandheldTables.checksOf(t)
