package com.tordetix.v1

import org.json.JSONObject

/** The checks open on the floor table [t], as the handheld's tables read them ([HandheldTables.checksOf]). */
@Suppress("FunctionName")
fun AppInfo.`HandheldTables$checksOf`(t: JSONObject): List<JSONObject> = HandheldTables.checksOf(t)
