package com.tordetix.v1

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

// Holds a payment claim on the check, then reloads the selected check and the check list.
internal suspend fun claimAndLoadCheck(
    snapshot: JSONObject,
    connection: LocalServerApi.Connection,
    station: String,
    claim: String,
    currentClaim: MutableState<String?>,
    currentClaimCheckId: MutableState<String?>,
    selected: MutableState<JSONObject?>,
    checks: MutableState<JSONArray?>,
    status: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        withContext(Dispatchers.IO) { claimHoldRequest(connection, station, snapshot, claim) }
        // Set only after the hold request returns, so a failed claim leaves the previous claim
        // state unchanged.
        currentClaim.value = claim
        currentClaimCheckId.value = snapshot.getString("id")
        // If either reload throws, the claim stays recorded and status still reports it as held.
        try {
            selected.value = withContext(Dispatchers.IO) { fetchLiveCheckFor(connection, snapshot) }
            checks.value = withContext(Dispatchers.IO) { loadLiveChecks(connection) }
            status.value = "PAYMENT CLAIM HELD (test only). No money charged. Release it below."
        } catch (error: Exception) {
            status.value = "PAYMENT CLAIM HELD (test only). No money charged. Release it below. " +
                "Reload failed: ${error.message}"
        }
    } catch (error: Exception) {
        status.value = "Claim failed: ${error.message}. Another station may hold this check."
    } finally {
        // Cleared on success and failure alike.
        busy.value = false
    }
}
