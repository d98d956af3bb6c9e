/*
 * Posts an order's check_id and the cash amount in cents to the driver cash endpoint.
 */
package com.tordetix.v1

import org.json.JSONObject

fun postCash(db: TordetixDb, order: JSONObject, cents: Int) = Driver.call(db, "/api/driver/cash", JSONObject().put("check_id", order.getString("check_id")).put("cents", cents))
