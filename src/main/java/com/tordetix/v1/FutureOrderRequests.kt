package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/** Loads the future order requests from the configured LAN server unless an existing order is open; on failure the list is empty. */
suspend fun loadFutureRequests(old: org.json.JSONObject?, db: TordetixDb, requests: androidx.compose.runtime.MutableState<List<org.json.JSONObject>>) {
    // With an existing order open, the load is skipped and the current list is left as it is.
    if (old != null) return
    // A blank host or key fails the check; runCatching turns that and any call error into null.
    val remote = runCatching { withContext(Dispatchers.IO) { val host = db.getTrimmedSetting("lan_host", ""); val key = db.getTrimmedSetting("lan_key", ""); check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }; Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/future/requests").optJSONArray("requests") ?: JSONArray() } }.getOrNull()
    // A null result or a missing "requests" array gives an empty list.
    requests.value = remote?.let { array -> (0 until array.length()).map { index -> array.getJSONObject(index) } } ?: emptyList()
}
