/*
 * Writes each editable row's grid set as a JSON array, saves the object on the IO dispatcher, then
 * clears askOwner and calls done(true).
 */
package com.tordetix.v1

/** Saves the edited security levels; on failure shows the error text after its first ": ". */
internal suspend fun saveSecurityLevels(
  editable: List<String>,
  db: TordetixDb,
  pin: String,
  done: (Boolean) -> Unit,
  grid: androidx.compose.runtime.snapshots.SnapshotStateMap<String, Set<String>>,
  askOwner: androidx.compose.runtime.MutableState<Boolean>,
  error: androidx.compose.runtime.MutableState<String?>,
) {
  try {
    val out = org.json.JSONObject()
    for (r in editable) out.put(r, org.json.JSONArray((grid[r] ?: emptySet()).toList()))
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { Staff.saveLevels(db, pin, out) }
    askOwner.value = false
    done(true)
  } catch (e: Exception) {
    // Keeps the text after the first ": ", or the whole message when there is none, or "Not saved"
    // when it is null, so "Save failed: denied" becomes "denied".
    error.value = e.message?.substringAfter(": ", e.message ?: "Not saved") ?: "Not saved"
  }
}
