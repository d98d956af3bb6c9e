package com.tordetix.v1

import java.net.URLEncoder

import org.json.JSONObject

// Applies an owned meal plan to a line of the check.
fun useMealPlan(db: TordetixDb, check: JSONObject, ownedId: Long, lineId: String?): JSONObject =
    Loyalty.call(Loyalty.conn(db),
        "/api/v2/checks/${URLEncoder.encode(check.getString("id"), "UTF-8")}/mealplan",
        JSONObject().put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
            .put("expected_revision", check.optInt("revision"))
            .put("owned_id", ownedId).put("line_id", lineId)
            .put("employee", Employees.current?.let { Employees.shortName(it) } ?: ""))
