/*
 * Runs the loyalty handover for alert c on the IO dispatcher, puts the outcome in cashMsg, then
 * polls the alerts again so the lists are refreshed.
 */
package com.tordetix.v1

import android.media.ToneGenerator
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun fsAlertAckAndPoll(
    db: TordetixDb,
    c: JSONObject,
    yes: Boolean,
    cashMsg: MutableState<String>,
    scope: CoroutineScope,
    items: MutableState<List<JSONObject>>,
    cash: MutableState<List<JSONObject>>,
    seen: MutableSet<Long>,
    tone: ToneGenerator?,
) {
    // An empty string clears the message on success, and any failure becomes FullService.error
    // text.
    cashMsg.value = runCatching { withContext(Dispatchers.IO) { loyaltyHandover(db, c, yes) } }
        .fold({ "" }, { FullService.error(it) })
    // Poll failures are caught and dropped.
    runCatching { AppInfo.pollFsAlerts(db, scope, items, cash, seen, tone) }
}
