package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject

// Full-service payments: tips on card payments and the actions on a table's seating session.

/** True when card payment [p] still has no tip (a refunded payment never takes one). */
fun FullService.missingTip(p: JSONObject): Boolean = !p.optBoolean("refunded") && p.optLong("tip_cents") <= 0

/**
 * Saves [tip] (cents) on card payment [intentId] of [check], by [who] with the approver the
 * payment needs. Returns the tip the server holds now; throws when the server refuses.
 */
fun FullService.saveTip(db: TordetixDb, check: JSONObject, intentId: String, tip: Int, who: String): Int =
    post(db, "/api/v2/payments/${Loyalty.enc(intentId)}/adjust-tip", JSONObject()
        .put("station_id", Loyalty.station(db))
        .put("check_id", check.optString("id"))
        .put("tip_cents", tip)
        .put("employee", who)
        .put("authorized_by", Staff.approver("TAKE_PAYMENT")))
        .getJSONObject("intent").optInt("tip_cents")

/** Runs [action] (unseat, separate, combine, status) with [body] on seating session [sessionId]. */
fun FullService.sessionAction(db: TordetixDb, sessionId: String, action: String, body: JSONObject): JSONObject =
    post(db, "/api/v2/fs/sessions/${Loyalty.enc(sessionId)}/$action",
        JSONObject(body.toString()).put("station_id", Loyalty.station(db)).put("employee", who().first))

/** The objects of [a] in order (rooms, tables, checks of the floor); none when it is missing. */
fun arr(a: JSONArray?): List<JSONObject> = if (a == null) emptyList() else (0 until a.length()).mapNotNull { a.optJSONObject(it) }
