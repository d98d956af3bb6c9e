/*
 * Posts the acknowledgement on the IO dispatcher and then re-polls the alerts, so the poll starts
 * only after the post has finished.
 */
package com.tordetix.v1

import android.media.ToneGenerator
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Acknowledges the alert on the server, then polls the alert list again. */
suspend fun fsAlertAckThenPoll(
    db: TordetixDb,
    a: JSONObject,
    scope: CoroutineScope,
    items: MutableState<List<JSONObject>>,
    cash: MutableState<List<JSONObject>>,
    seen: MutableSet<Long>,
    tone: ToneGenerator?,
) {
    // A failed acknowledgement is caught and dropped, and the poll below still runs.
    runCatching { withContext(Dispatchers.IO) { postFsAlertAck(db, a) } }
    // Poll failures are likewise discarded.
    runCatching { AppInfo.pollFsAlerts(db, scope, items, cash, seen, tone) }
}
