package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * On failure the previous list stays in checks. The count is read from the new list. busy is
 * always cleared.
 */
suspend fun refreshSharedChecks(config: LocalServerApi.Connection, checks: MutableState<JSONArray>, info: MutableState<String>, busy: MutableState<Boolean>) { try { checks.value=withContext(Dispatchers.IO){Loyalty.listSharedChecks(config).getJSONArray("checks")}; info.value="${checks.value.length()} server checks found. Choose an OPEN draft." } catch(e:Exception){info.value="Refresh failed: ${e.message}"} finally{busy.value=false} }
