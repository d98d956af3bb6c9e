/*
 * Reports an order's check_id to the driver delivered endpoint.
 */
package com.tordetix.v1

import org.json.JSONObject

fun markDelivered(db: TordetixDb, order: JSONObject) = Driver.call(db, "/api/driver/delivered", JSONObject().put("check_id", order.getString("check_id")))
