package com.tordetix.v1

import org.json.JSONObject

/** The store server's customer by [phone], as [AppInfo.lookup] gives it. */
fun AppInfo.check(db: TordetixDb, phone: String): JSONObject = lookup(db, phone)
