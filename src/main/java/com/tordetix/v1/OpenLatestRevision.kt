/*
 * Replaces the selection with the server's current copy of the check, fetched on IO, and reports
 * success or the error message in status.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun openLatestRevision(
  conn: LocalServerApi.Connection,
  check: JSONObject,
  selected: MutableState<JSONObject?>,
  status: MutableState<String>,
  busy: MutableState<Boolean>,
) {
  try {
    selected.value = withContext(Dispatchers.IO) { fetchLiveCheckById(conn, check) }
    status.value = "Opened latest revision."
  } catch (e: Exception) {
    status.value = "Open failed: ${e.message}"
  } finally {
    // Cleared even on failure.
    busy.value = false
  }
}
