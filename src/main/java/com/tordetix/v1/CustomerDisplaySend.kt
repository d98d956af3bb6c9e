package com.tordetix.v1

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A customer-display tap (suggestion taken, stage, tip, reward use) sent to the register of
 * [station] in the background, with the sender's retries. Returns the action's id, which the
 * register's answer names (a reward use is acknowledged as "id:true" or "id:false").
 */
fun AppInfo.customerDisplaySend(scope: CoroutineScope, db: TordetixDb, station: String, kind: String, data: JSONObject): String {
    val id = UUID.randomUUID().toString()
    scope.launch { sendCustomerDisplayWithRetry(db, station, id, kind, data) }
    return id
}

/** The customer display's own send, under the name its tap handlers call it by. */
fun AppInfo.`CustomerDisplayDevice$send`(scope: CoroutineScope, db: TordetixDb, station: String, kind: String, data: JSONObject): String =
    customerDisplaySend(scope, db, station, kind, data)
