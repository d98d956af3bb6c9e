/*
 * Click handler that loads one server check, named by the record's id, into selected for read-only
 * viewing. Variant 0 fetches it itself on the IO dispatcher and reports success or failure in
 * status. Any other variant hands the loading to liveChecksAndroidPilotLoad.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ServerCheckAction(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val connection: LocalServerApi.Connection,
    private val record: JSONObject,
    private val selected: MutableState<JSONObject?>,
    private val status: MutableState<String>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                // Busy is set before launching so the flag is up at once; the finally block lowers
                // it whether the fetch succeeds or throws.
                busy.value = true
                scope.launch {
                    try {
                        selected.value = withContext(Dispatchers.IO) { Loyalty.fetchLiveCheck(connection, record.optString("id")) }
                        status.value = "Server check loaded. Read only."
                    } catch (e: Exception) {
                        status.value = "Open failed: ${e.message}"
                    } finally {
                        busy.value = false
                    }
                }
            }
            else -> {
                busy.value = true
                // Busy is raised here too, and the launched block receives the busy state along
                // with the other values.
                scope.launch(block = liveChecksAndroidPilotLoad(selected, status, busy, connection, record))
            }
        }
    }
}
