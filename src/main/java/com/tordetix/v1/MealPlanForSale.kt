package com.tordetix.v1

import org.json.JSONObject

// Meal plans offered for sale, as listed by the local server.
fun forSaleMealPlan(db: TordetixDb): JSONObject =
    Loyalty.call(Loyalty.conn(db), "/api/v2/mealplans")
