/*
 * Prints a check for the target order through the LAN server, writes the outcome into notice, then
 * clears moneyAction.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun printCheckAction(
    target: JSONObject,
    db: TordetixDb,
    menu: Map<String, Any?>,
    notice: MutableState<String?>,
    moneyAction: MutableState<String?>
) {
    // The success text has "Check printed" rewritten with order_no, so order_no 12 gives "Check
    // #12 printed". Any Exception becomes a "No check printed:" message with its text.
    notice.value =
        try {
            withContext(Dispatchers.IO) {
                val host = db.getSetting("lan_host", "")
                val key = db.getSetting("lan_key", "")
                // A blank host or key throws, so notice ends with the setup hint.
                if (host.isBlank() || key.isBlank()
                ) throw IllegalStateException(
                    "Set the server IP and key under LAN / KDS",
                )

                val connection = LocalServerApi.Connection(host, key)
                FullService.printCheck(db, Loyalty.get(connection, target.optString("id")), menu)
            }
                .replace("Check printed", "Check #${target.optString("order_no")} printed")
        } catch (err: Exception) {
            "No check printed: ${err.message}"
        }
    // Cleared on both success and failure.
    moneyAction.value = null
}
