/*
 * Reloads the server check list on the IO dispatcher and publishes the list, a count message or an
 * error message into Compose states. The busy flag is cleared in every outcome. A second overload
 * takes star-typed states, casts them to a JSONArray list and a String status, and delegates.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

private suspend fun refreshServerChecks(
    conn: LocalServerApi.Connection?,
    checks: MutableState<JSONArray>,
    status: MutableState<String>,
    busy: MutableState<Boolean>
) {
    try {
        // Only the load runs on the IO dispatcher; the state writes happen back on the caller's
        // context.
        checks.value = withContext(Dispatchers.IO) { loadServerChecks(conn) }
        status.value = "${checks.value.length()} server test checks available."
    } catch (e: Exception) {
        // Any exception from the load leaves the previous list in place and only changes the
        // status text.
        status.value = "Server refresh failed: ${e.message}"
    } finally {
        // The caller is expected to have set busy to true; this clears it whether the load
        // succeeded or failed.
        busy.value = false
    }
}

/** [refreshServerChecks] for states the caller holds untyped (a list and its text). */
@Suppress("UNCHECKED_CAST")
@JvmName("refreshServerChecksOf")
internal suspend fun refreshServerChecks(
    conn: LocalServerApi.Connection?, checks: MutableState<*>, status: MutableState<*>, busy: MutableState<Boolean>
) = refreshServerChecks(conn, checks as MutableState<JSONArray>, status as MutableState<String>, busy)
