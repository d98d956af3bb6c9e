package com.tordetix.v1

import android.media.ToneGenerator
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The full-service alerts poll: table alerts (/api/v2/fs/alerts) and cash handed over to this
// server (/api/v2/banks/handovers), with three beeps when an alert not seen before arrives.

/** The handheld's vibration for an alert of mine still open: two pulses. */
val AppInfo.PATTERN: LongArray
    get() = longArrayOf(0L, 400L, 200L, 400L)

private fun list(r: Any?, key: String): List<JSONObject> =
    (r as? JSONObject)?.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList()

/** One round of the poll: [items] gets the open table alerts, [cash] the handovers waiting for a
 *  yes/no; an alert id not yet in [seen] is added to it and beeps [tone] once in [scope]. */
suspend fun AppInfo.pollFsAlerts(
    db: TordetixDb, scope: CoroutineScope, items: MutableState<List<JSONObject>>,
    cash: MutableState<List<JSONObject>>, seen: MutableSet<Long>, tone: ToneGenerator?,
) {
    val alerts = list(withContext(Dispatchers.IO) { fsAlertsPollFs(db) }, "alerts")
    val handed = list(withContext(Dispatchers.IO) { fsAlertsPollHandover(db) }, "cash")
    items.value = alerts
    cash.value = handed
    // Handover ids are kept in [seen] bit-inverted so they never meet the table alert ids.
    val fresh = alerts.map { it.optLong("id") }.filter { seen.add(it) } +
        handed.map { it.optLong("id").inv() }.filter { seen.add(it) }
    if (fresh.isNotEmpty()) scope.launch { fsAlertsPollTone(tone) }
}

/** [pollFsAlerts] for the alerts loop, whose states are held untyped. */
@Suppress("UNCHECKED_CAST")
suspend fun AppInfo.fsAlertsPoll(
    db: TordetixDb, scope: CoroutineScope, items: MutableState<Any?>,
    cash: MutableState<Any?>, seen: MutableSet<Any?>, tone: ToneGenerator?,
) = pollFsAlerts(db, scope, items as MutableState<List<JSONObject>>, cash as MutableState<List<JSONObject>>,
    seen as MutableSet<Long>, tone)
