package com.tordetix.v1

import org.json.JSONObject

/** Saves the order's customer on the store server ([phone], [name], and a delivery's [address]), so the next
 *  LOOK UP of that phone finds them. */
fun AppInfo.save(db: TordetixDb, phone: String, name: String, address: String): JSONObject =
    Loyalty.call(Loyalty.connection(db), "/api/v2/customers", JSONObject().put("phone", Loyalty.digits(phone)).put("name", name.trim()).put("address", address.trim()))
