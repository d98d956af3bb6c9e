package com.tordetix.v1

import org.json.JSONArray
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshSharedChecks(config: LocalServerApi.Connection): JSONArray {
    // Throws JSONException if the response has no "checks" array.
    return Loyalty.listSharedChecks(config).getJSONArray("checks")
}

/**
 * On failure the previous list stays in checks. The count is read from the new list. busy is
 * always cleared.
 */
suspend fun refreshSharedChecks(config: LocalServerApi.Connection, checks: MutableState<JSONArray>, info: MutableState<String>, busy: MutableState<Boolean>) { try { checks.value=withContext(Dispatchers.IO){Loyalty.listSharedChecks(config).getJSONArray("checks")}; info.value="${checks.value.length()} server checks found. Choose an OPEN draft." } catch(e:Exception){info.value="Refresh failed: ${e.message}"} finally{busy.value=false} }
