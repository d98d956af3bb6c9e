/*
 * Creates a live check on IO, selects it, reloads the list, and reports success or the exception
 * message in status; busy is always reset in finally.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun createLiveCheck(
  newNumber: MutableState<String>,
  busy: MutableState<Boolean>,
  status: MutableState<String>,
  selected: MutableState<JSONObject?>,
  checks: MutableState<JSONArray>,
  conn: LocalServerApi.Connection?,
  station: String,
) {
  try {
    // A null conn throws here and lands in the catch as a failure.
    val created = withContext(Dispatchers.IO) { requestLiveCheck(conn!!, station, newNumber) }
    selected.value = created
    checks.value = withContext(Dispatchers.IO) { loadLiveChecks(conn!!) }
    status.value = "Created ${newNumber.value.trim()} on server."
  } catch (e: Exception) {
    status.value = "Create failed: ${e.message}"
  } finally {
    busy.value = false
  }
}
