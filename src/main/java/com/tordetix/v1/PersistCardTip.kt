package com.tordetix.v1

import org.json.JSONObject

/**
 * Persist the tip on one bill; returns the previous tip.
 */
suspend fun persistCardTip(
    db: TordetixDb,
    chk: JSONObject,
    c: JSONObject,
    tip: Int,
    approvedBy: String
): Int =
    c.optInt("tip_cents").also { FullService.saveTip(db, chk, c.optString("intent_id"), tip, approvedBy) }
