/*
 * A click handler whose variant picks the action: 0 creates a pilot shared check and refreshes the
 * shared list, and any other value hands off to sharedOrderEntryPilotCheck. Both paths raise busy
 * before launching a coroutine in the given scope. Variant 0 clears busy itself, while the other
 * path passes busy to the callee.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.util.UUID

internal class SharedChecksPilotLambda1 internal constructor(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val connection: LocalServerApi.Connection,
    private val station: String,
    private val selected: MutableState<JSONObject?>,
    private val checks: MutableState<JSONArray?>,
    private val message: MutableState<String>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        // 0: shared checks pilot dialog, otherwise shared order entry dialog
        when (variant) {
            0 -> {
                // Busy is raised synchronously, before the coroutine starts, so the flag is
                // already set when the click returns.
                busy.value = true
                scope.launch {
                    try {
                        // The same id names the check and seeds its order number, e.g. an id
                        // starting "3f2a9c1e-" gives order_no "PILOT-3F2A9C1E".
                        val id = UUID.randomUUID().toString()
                        val created = withContext(Dispatchers.IO) {
                            // The first request creates the check with no lines. The second
                            // fetches it by its URL-encoded id, and that fetched object, as the
                            // block's last expression, becomes created.
                            Loyalty.request(connection, "/api/v1/checks", JSONObject().put("id", id).put("station_id", station).put("order_no", "PILOT-${id.take(8).uppercase()}").put("lines", JSONArray())); Loyalty.request(connection, "/api/v1/checks/${URLEncoder.encode(id, "UTF-8")}", null)
                        }
                        // Selecting the check happens before the list reload, so a reload failure
                        // cannot undo the selection.
                        selected.value = created
                        // If this list reload fails, selected still points at the new check
                        // and the message reports that only the reload failed.
                        message.value = try {
                            checks.value = withContext(Dispatchers.IO) { Loyalty.listSharedChecks(connection).getJSONArray("checks") }
                            "Pilot check created. Open it on the other station."
                        } catch (e: Exception) {
                            "Pilot check created, but reloading the list failed: ${e.message}"
                        }
                    } catch (e: Exception) {
                        // If either request throws, selected and checks keep their previous
                        // values.
                        message.value = "Create failed: ${e.message}"
                    } finally {
                        // Runs after both success and failure, including when the inner reload
                        // fails.
                        busy.value = false
                    }
                }
            }
            else -> {
                busy.value = true
                // Unlike variant 0, busy is handed to sharedOrderEntryPilotCheck, which is
                // responsible for clearing it.
                scope.launch { sharedOrderEntryPilotCheck(connection, station, selected, checks, message, busy) }
            }
        }
    }
}
