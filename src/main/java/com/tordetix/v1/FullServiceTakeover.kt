package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

/**
 * A table taken over from another server: the checks on it, the token of the manager who approved
 * the takeover, the takeover's [code] and the table's [label]. Saves on those checks go out under
 * that approval until SEND makes the table this server's.
 */
class Takeover(val checkIds: List<String>, val approverToken: String?, val code: String, val label: String)

private var takeoverNow by mutableStateOf<Takeover?>(null)

/** The takeover in progress on this register; null when none. */
var FullService.takeover: Takeover?
    get() = takeoverNow
    set(value) {
        takeoverNow = value
    }

/**
 * The check [checkId] as the store server holds it now, fetched under the takeover's approval,
 * when the takeover in progress covers it; null when none does, and callers keep their own copy.
 */
fun FullService.confirmTakeover(db: TordetixDb, checkId: String): JSONObject? {
    val t = takeover ?: return null
    if (checkId !in t.checkIds) return null
    return Staff.withApprover(t.approverToken) { Loyalty.get(Loyalty.connection(db), checkId) }
}
