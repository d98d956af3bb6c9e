/*
 * Loads the adjustments report and keeps the live check list current over the local server
 * connection. adjustmentsReportLoad reads host and key settings on the IO dispatcher and turns any
 * exception into error text. The refresh helpers reload the checks and then set a status message.
 * The poller reloads on a fixed delay while the busy and editing states are clear.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

suspend fun adjustmentsReportLoad(
    report: MutableState<JSONObject?>,
    error: MutableState<String>,
    range: MutableState<String>,
    custom: MutableState<String>,
    kind: MutableState<String>,
    employee: MutableState<String>,
    db: TordetixDb
) {
    // Cleared first so neither a stale report nor a stale error shows while this load runs; on
    // failure report stays null.
    report.value = null
    error.value = ""
    try {
        val dates = adjustmentsReportWindow(range, custom)
        val from = dates.first
        val to = dates.second
        report.value = withContext(Dispatchers.IO) {
            val liveCheckHost = getTrimmedSetting(db, "lan_host", "")
            val liveCheckKey = getTrimmedSetting(db, "lan_key", "")
            if (liveCheckHost.isBlank() || liveCheckKey.isBlank()) {
                throw IllegalStateException("Set the server IP and key under LAN / KDS")
            }
            Loyalty.adjustmentsReport(
                LocalServerApi.Connection(liveCheckHost, liveCheckKey), from, to, kind.value, employee.value
            )
        }
    } catch (exception: Exception) {
        error.value = "Windows server not reachable: ${exception.message}"
    }
}

suspend fun refreshLiveChecks(
    check: MutableState<JSONObject?>,
    conn: LocalServerApi.Connection,
    checks: MutableState<JSONArray>,
    message: MutableState<String>
) {
    reloadChecks(check, conn, checks)
    message.value = "Refreshed."
}

fun liveChecksDialogRefresh(
    configured: Boolean,
    message: MutableState<String>,
    check: MutableState<JSONObject?>,
    conn: LocalServerApi.Connection,
    checks: MutableState<JSONArray>,
    scope: CoroutineScope,
    busy: MutableState<Boolean>
) {
    if (!configured) {
        message.value = "Configure LAN / KDS host and key first."
        return
    }
    liveChecksV2DialogRun(scope, busy, check, message, "Refresh") {
        reloadChecks(check, conn, checks)
        message.value = "${checks.value.length()} open live checks."
    }
}

suspend fun liveChecksPoller(
    configured: Boolean,
    busy: MutableState<Boolean>,
    editing: MutableState<Line?>,
    check: MutableState<JSONObject?>,
    conn: LocalServerApi.Connection,
    checks: MutableState<JSONArray>
) {
    // Reload every five seconds unless an action is running or a line is being edited
    while (configured) {
        // With configured false this returns at once; otherwise only cancellation ends the loop,
        // since configured is a fixed parameter.
        delay(5000L)
        if (!busy.value && editing.value == null) {
            // A failed reload is swallowed, so one bad reload does not stop polling.
            runCatching { reloadChecks(check, conn, checks) }
        }
    }
}
