/*
 * Asks the server to reset its test data using the entered PIN and then, on success, clears local
 * test transactions and employees and restarts the business-day and Z-period settings before
 * calling onDone. Any failure clears the PIN and writes the reason to message, and busy ends false
 * either way.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ResetTestDataRunner(
    private val onDone: () -> Unit,
    private val db: TordetixDb,
    private val pin: MutableState<String>,
    private val message: MutableState<String>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            val body = withContext(Dispatchers.IO) { Loyalty.call(Loyalty.connection(db), "/api/v2/admin/reset-test-data", JSONObject().put("pin", pin.value).put("confirm", "RESET").put("station_id", Loyalty.station(db)), 60_000) }
            // Clear local test data and remember which server reset has been applied
            withContext(Dispatchers.IO) {
                db.resetTestTransactions()
                // The test employees kept here go too.
                EmployeeTableSetup(db)()
                db.setSetting("operating_date", db.businessDateNow().toString())
                db.setSetting("z_period_start", System.currentTimeMillis().toString())
                // Zero here, with the reset id below, marks server state as freshly reset;
                // optString stores an empty id when the reply has none.
                db.setSetting("server_last_z_seen", "0")
                db.setSetting("server_reset_seen", body.optString("test_reset_id"))
            }
            onDone()
        } catch (e: Exception) {
            pin.value = ""
            // A Conflict shows its message or code. Other errors keep only the text after a 403
            // prefix, or the whole message if there is none, and a null message reads as not
            // reachable.
            val text = if (e is LiveV2Api.Conflict) e.message ?: e.code else e.message?.substringAfter("Server HTTP 403: ") ?: "server not reachable"
            message.value = "Not cleared: $text"
        } finally {
            busy.value = false
        }
    }
}
