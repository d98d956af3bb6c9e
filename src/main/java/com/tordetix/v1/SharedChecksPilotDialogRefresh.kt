/*
 * Fetches open server checks on the IO dispatcher, stores them in rows and reports either their
 * count or the error message in status.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

private suspend fun sharedChecksPilotRefresh(
  cfg: LocalServerApi.Connection,
  rows: MutableState<JSONArray>,
  status: MutableState<String>,
  busy: MutableState<Boolean>
) {
  try {
    val out = withContext(Dispatchers.IO) { fetchOpenChecks(cfg) }
    rows.value = out
    status.value = "Found ${rows.value.length()} open server checks."
  } catch (e: Exception) {
    status.value = "Refresh failed: ${e.message}"
  } finally {
    // Runs after success or failure, so busy is cleared either way.
    busy.value = false
  }
}
