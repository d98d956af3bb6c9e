package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Releases the active test claim for the selected server check, then reloads
 * the live server checks list. The busy flag is always cleared at the end.
 */
suspend fun ReleaseTestClaim(
    status: MutableState<String>,
    checks: MutableState<JSONArray?>,
    selected: MutableState<JSONObject?>,
    currentClaim: MutableState<String>,
    currentClaimCheckId: MutableState<String>,
    busy: MutableState<Boolean>,
    conn: LocalServerApi.Connection,
    station: String,
    snapshot: JSONObject,
    claim: String,
) {
    try {
        // If the release call throws, selected and both claim fields keep their values. They are
        // cleared only once the server returns the checked-out check.
        val checkedOut = withContext(Dispatchers.IO) {
            ServerChecksApi.releaseTestClaim(conn, station, snapshot, claim)
        }
        selected.value = checkedOut
        currentClaim.value = ""
        currentClaimCheckId.value = ""
        val refreshed = withContext(Dispatchers.IO) { ServerChecksApi.listLiveChecks(conn) }
        checks.value = refreshed
        status.value = "Test payment claim released. No charge was made."
    } catch (error: Exception) {
        status.value = "Release failed: ${error.message}"
    } finally {
        // Runs on success and failure alike, so controls gated on busy come back.
        busy.value = false
    }
}
