/*
 * Builds a suspend block that posts an empty JSON body to one waitlist entry's notify path.
 */
package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

/**
 * A missing or non-numeric "id" yields 0 from optLong, giving "waitlist/0/notify".
 */
internal fun hostDialogWaitlistNotify(db: TordetixDb, w: JSONObject): suspend CoroutineScope.() -> Any? = {
    HostStand.post(db, "waitlist/${w.optLong("id")}/notify", JSONObject())
}
