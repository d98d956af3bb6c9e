package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

// The loads behind the preview and pilot dialogs' refresh buttons ([masterMenuPreviewRefresh],
// [liveChecksReload], [sharedOrderEntryRefresh]): each fills its list state, reports in its text
// state and clears its busy flag.

/** The store server's master menu for the preview: [previews] its snapshot, [status] what came. */
@Suppress("UNCHECKED_CAST")
suspend fun loadMasterMenuPreview(c: LocalServerApi.Connection, previews: MutableState<*>, status: MutableState<*>, busy: MutableState<Boolean>) =
    fetchMasterMenuPreview(c, previews as MutableState<org.json.JSONObject?>, status as MutableState<String?>, busy)

/** The store server's live checks read again into [checks]. */
suspend fun reloadLiveChecks(c: LocalServerApi.Connection, checks: MutableState<*>, status: MutableState<*>, busy: MutableState<Boolean>) =
    loadChecksInto(checks, status, busy, "live checks") { loadLiveChecks(c) }

/** The shared drafts that the shared order entry opens, read again into [orders]. */
suspend fun refreshSharedOrderEntry(c: LocalServerApi.Connection, orders: MutableState<*>, status: MutableState<*>, busy: MutableState<Boolean>) =
    loadChecksInto(orders, status, busy, "shared drafts") { Loyalty.listSharedChecks(c).getJSONArray("checks") }

/** [checks] and the count in [status] from [load]; a failure leaves the list and says why. */
@Suppress("UNCHECKED_CAST")
private suspend fun loadChecksInto(checks: MutableState<*>, status: MutableState<*>, busy: MutableState<Boolean>, what: String, load: suspend () -> JSONArray) {
    try {
        val list = withContext(Dispatchers.IO) { load() }
        (checks as MutableState<JSONArray?>).value = list
        (status as MutableState<String?>).value = "${list.length()} $what found."
    } catch (e: Exception) {
        (status as MutableState<String?>).value = "Refresh failed: ${e.message}"
    } finally {
        busy.value = false
    }
}

/** [refreshSharedChecks] for states the caller holds untyped (a list and its text). */
@Suppress("UNCHECKED_CAST")
@JvmName("refreshSharedChecksOf")
suspend fun refreshSharedChecks(config: LocalServerApi.Connection, checks: MutableState<*>, info: MutableState<*>, busy: MutableState<Boolean>) =
    refreshSharedChecks(config, checks as MutableState<JSONArray>, info as MutableState<String>, busy)
