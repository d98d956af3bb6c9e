package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

// Where drawer cash sits - handheld or register. Cash is taken only on the device its cashier
// cashed in on.
object CashPlace {
    // Message shown when cashing in here is refused; null when nothing blocks it.
    var block by mutableStateOf<String?>(null)
    /**
     * SupervisorJob keeps one failed child from cancelling the other jobs started in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun cashMessage(db: TordetixDb, blocked: Boolean): String {
        val other = FullService.otherDrawer(db)
        // blocked switches the wording from drawer/register to pouch/handheld.
        val secondary = if (blocked) "pouch" else "drawer"
        if (other != null) {
            val word = if (blocked) "handheld" else "register"
            return "CASH GOES INTO $other's ${secondary.uppercase()}\n\n" +
                "$other cashed in on this $word and takes the cash here. You can SEND the order, or take a CARD."
        }
        // Nobody has cash open here: the message names the way out.
        val who = FullService.who().first.uppercase().ifBlank { "YOU" }
        return "NO CASH ${secondary.uppercase()} OPEN FOR $who HERE\n\n" +
            "Cash is taken only where you cashed in. CASHIER IN here first (after CASHIER OUT on the other device), or SEND the order / take a CARD."
    }

    // Asks the server whether the current employee may take cash on this device, then runs
    // open or, with the refusal message set as block, refused on the main thread. Skipped in
    // training, without loyalty and offline.
    suspend fun cashierIn(db: TordetixDb, open: () -> Unit, refused: () -> Unit) {
        withContext(Dispatchers.IO) {
            var failure: String? = null
            val who = Employees.current
            // With no current employee, in training, without loyalty or offline, failure stays
            // null and open runs.
            if (who != null && Training.db == null && Loyalty.enabled(db) && !Offline.active) {
                val name = Employees.shortName(who)
                // employee_id is sent only for positive ids; otherwise the server has only the
                // name.
                val emp = if (who.id > 0) "&employee_id=${who.id}" else ""
                val stationParam = "&station_id=${URLEncoder.encode(Loyalty.station(db), "UTF-8")}"
                val queryString = "employee_name=${URLEncoder.encode(name, "UTF-8")}$emp$stationParam" +
                    "&device_id=${URLEncoder.encode(ShiftSync.deviceId(db), "UTF-8")}"
                try {
                    val conn = Loyalty.connection(db)
                    val res = Loyalty.call(conn, "/api/v2/cash-place?$queryString", timeoutMs = 4_000)
                    // A reply without "ok" counts as allowed; only an explicit false refuses.
                    if (!res.optBoolean("ok", true)) {
                        failure = res.optString("message").ifBlank { "$name already has cash open on another device - cashier out there first" }
                    }
                } catch (_: Throwable) {
                    // Best effort: a failed check lets the cashier in go ahead.
                    failure = null
                }
            }
            // Copied to a val so the main-thread branch tests a fixed value.
            val message = failure
            withContext(Dispatchers.Main) {
                if (message == null) {
                    block = null
                    open()
                } else {
                    // block is set before refused runs, so refused can read the message.
                    block = message
                    refused()
                }
            }
        }
    }
}
