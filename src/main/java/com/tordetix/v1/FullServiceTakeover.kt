package com.tordetix.v1

import org.json.JSONObject

/**
 * The check [checkId] as the store server holds it now, fetched under the takeover's approval,
 * when the takeover in progress covers it; null when none does, and callers keep their own copy.
 */
fun FullService.confirmTakeover(db: TordetixDb, checkId: String): JSONObject? {
    val t = takeover ?: return null
    if (checkId !in t.checkIds) return null
    return Staff.withApprover(t.approverToken) { Loyalty.get(Loyalty.connection(db), checkId) }
}
