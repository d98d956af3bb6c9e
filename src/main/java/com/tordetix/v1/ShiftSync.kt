/*
 * Sends recent local cashier shifts, each with its transactions, to the server and builds a
 * printable report of shifts across all stations. push builds one request per shift with body and
 * stores a per-shift signature in the database settings, so a shift is sent again only after its
 * status, transaction count or counted cash changes. A mutex lets only one push pass run at a
 * time. Failures other than an HTTP 400 start a single delayed retry on a background scope.
 * allStationsText runs push first, then fetches shifts from the LAN server and formats them as
 * pipe-separated lines.
 */
package com.tordetix.v1

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Pushes local cashier shifts and their transactions to the server.
 */
internal object ShiftSync {

    /** Scope for retrying shifts that could not be sent. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the pending delayed retry, so that push does not start a second one while one is still
     * active.
     */
    @Volatile private var retryJob: Job? = null
    /**
     * Serializes push calls from schedule, the retry and allStationsText, so two passes never send
     * the same shift or write its settings at the same time.
     */
    private val mutex = Mutex()

    /**
     * The id is made once and saved, then used as a prefix in client_shift_id and tx_key so that
     * equal local ids on different devices still give distinct keys.
     */
    fun deviceId(db: TordetixDb): String {
        val cur = db.setting("device_uid", "")
        if (cur.isNotBlank()) return cur
        val fresh = UUID.randomUUID().toString()
        db.setSetting("device_uid", fresh)
        return fresh
    }

    /**
     * Local times are in milliseconds and are sent as seconds, so 1_700_000_000_123 becomes
     * 1_700_000_000. Any status other than OPEN is sent as CLOSED.
     */
    private fun body(
        db: TordetixDb,
        shift: TordetixDb.CashierShift,
        txs: List<TordetixDb.ShiftTxRow>,
    ): JSONObject {
        val shiftJson = JSONObject()
            .put("client_shift_id", "${deviceId(db)}:${shift.id}:${shift.startedAt}")
            .put("employee_name", shift.employee)
            .put("start_cash", shift.startCash)
            .put("opened_at", shift.startedAt / 1_000)
            .put("status", if (shift.status == "OPEN") "OPEN" else "CLOSED")
        // The employee id is only sent for the signed-in employee whose short name
        // matches the shift's employee.
        Employees.current
            ?.takeIf { Employees.shortName(it) == shift.employee && it.id > 0L }
            ?.let { shiftJson.put("employee_id", it.id) }
        // Optional values are added only when they are non-null, so they are left out of the JSON
        // rather than sent as null.
        shift.endedAt?.let { shiftJson.put("closed_at", it / 1_000) }
        shift.actualCash?.let { shiftJson.put("counted_cash", it) }
        shift.expectedCash?.let { shiftJson.put("expected_cash", it) }

        val txArray = JSONArray()
        txs.forEach { tx ->
            txArray.put(JSONObject()
                .put("tx_key", "${deviceId(db)}:${tx.id}")
                .put("type", tx.type)
                .put("amount", tx.amount)
                .put("order_no", tx.orderNo)
                .put("details", tx.details)
                .put("created_at", tx.createdAt / 1_000))
        }
        // Falls back to "Station 1" when the setting is missing or blank.
        return JSONObject()
            .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
            .put("shift", shiftJson)
            .put("tx", txArray)
    }

    /** Pushes shifts not yet synced; a changed status, transaction count or counted cash resends a shift. */
    suspend fun push(db: TordetixDb): Unit = mutex.withLock {
        // In both early returns nothing is sent and no retry is scheduled.
        if (!Loyalty.enabled(db)) return@withLock
        val conn = try {
            Loyalty.connection(db)
        } catch (e: IllegalStateException) {
            return@withLock
        }
        // Set when a shift failed for a reason other than rejection, such as a network error.
        var pending = false
        // The first 30 shifts, sent in reverse order.
        db.shifts().take(30).let { if (it.size > 1) it.asReversed() else it }.forEach { shift ->
            val txs = db.shiftTxRows(shift.id)
            // For example "CLOSED:12:50000" becomes "CLOSED:13:50000" after one more transaction,
            // so the shift is sent again. A null counted cash appears as "null".
            val signature = "${shift.status}:${txs.size}:${shift.actualCash}"
            val key = "shift_sync_${shift.id}"
            val stored = db.setting(key, "")
            if (stored == signature) return@forEach
            // Shifts the server rejected are marked with '!' and not retried.
            if (stored == "$signature!") return@forEach
            // On success the signature is stored, along with the server's status for the shift,
            // which is empty if the response has no shift object.
            try {
                val response = Loyalty.call(conn, "/api/v2/shifts/sync", body(db, shift, txs))
                db.setSetting(key, signature)
                db.setSetting(
                    "shift_server_status_${shift.id}",
                    response.optJSONObject("shift")?.optString("status").orEmpty())
            } catch (e: Exception) {
                // Only a message containing "HTTP 400" counts as a rejection. The stored "!" form
                // matches only the same signature, so a later change to the shift sends it again.
                val rejectedByServer = e.message?.contains("HTTP 400") == true
                if (rejectedByServer) {
                    db.setSetting(key, "$signature!")
                    db.auditLocal("SHIFT_SYNC_REJECTED", "", "Shift #${shift.shiftNo}: ${e.message}")
                } else {
                    // The setting is left unchanged here, so the next pass tries this shift again.
                    pending = true
                }
            }
        }
        if (pending) {
            val job = retryJob
            if (job == null || !job.isActive) {
                retryJob = scope.launch {
                    delay(60_000)
                    // The field is cleared before pushing because this job is still active during
                    // that push, and a failure there could not schedule a new retry otherwise.
                    retryJob = null
                    push(db)
                }
            }
        }
    }

    /**
     * Printable report of cashier shifts on every station, open now and from the
     * last two days, fetched from the server.
     */
    suspend fun allStationsText(db: TordetixDb): String = withContext(Dispatchers.IO) {
        // Sends this device's pending shifts before the report is fetched.
        push(db)
        // The window is in epoch seconds: since = now − 2 × 24 × 3600 = now − 172800.
        val now = System.currentTimeMillis() / 1_000
        val operationalDays = 2L
        // The formatter is created inside the call, so it is never shared between threads.
        val fmt = SimpleDateFormat("MM/dd h:mm a", Locale.US)
        try {
            val host = db.setting("lan_host", "").trim()
            val key = db.setting("lan_key", "").trim()
            // This exception is caught below and printed as the "Server not reachable" text.
            if (host.isBlank() || key.isBlank()) {
                throw IllegalStateException("Set the server IP and key under LAN / KDS")
            }
            val shifts = Loyalty.call(
                LocalServerApi.Connection(host, key),
                "/api/v2/shifts?since=${now - operationalDays * 24 * 3_600}&until=$now").getJSONArray("shifts")
            val rows = (0 until shifts.length()).map { shifts.getJSONObject(it) }
            // Each amount line is a label and the formatted amount, separated by '|'.
            fun line(label: String, cents: Long) = "$label|${money(cents)}\n"

            buildString {
                append("CASHIER SHIFTS — ALL STATIONS\n")
                append("Open now and the last $operationalDays days • from the server\n")
                val open = rows.filter { it.optString("status") == "OPEN" }
                append("[OPEN NOW]\n")
                if (open.isEmpty()) append("No open cashier shifts\n")
                open.forEach {
                    append("${it.optString("station_id")} • ${it.optString("employee_name")}" +
                        "|since ${fmt.format(Date(it.optLong("opened_at") * 1_000))}\n")
                }
                // Every shift that is not open gets a block with its times, status, cash lines and
                // tender totals.
                rows.filter { it.optString("status") != "OPEN" }.forEach { shift ->
                    append("[${shift.optString("station_id").uppercase()} • ${shift.optString("employee_name").uppercase()}]\n")
                append("${fmt.format(Date(shift.optLong("opened_at") * 1_000))} → ${
                    if (shift.isNull("closed_at")) "—" else fmt.format(Date(shift.optLong("closed_at") * 1_000))
                }|${shift.optString("status").replace('_', ' ')}\n")
                append(line("Start cash", shift.optLong("start_cash_cents")))
                // A missing tenders array counts as empty. A type such as "CREDIT_CARD" is shown
                // as "Credit card".
                val tenders = shift.optJSONArray("tenders") ?: org.json.JSONArray()
                (0 until tenders.length()).map { tenders.getJSONObject(it) }.forEach { tender ->
                    append("${tender.optString("type").replace('_', ' ')
                        .lowercase().replaceFirstChar { it.uppercase() }} (${tender.optInt("count")})|" +
                        "${money(tender.optLong("amount_cents"))}\n")
                }
                // optLong would return 0 for a missing or null field, so isNull makes sure absent
                // values are skipped rather than printed as zero.
                if (!shift.isNull("expected_cents")) append(line("Expected cash", shift.optLong("expected_cents")))
                if (!shift.isNull("counted_cents")) append(line("Counted cash", shift.optLong("counted_cents")))
                if (!shift.isNull("over_short_cents")) append(line("[[B]]Over / short", shift.optLong("over_short_cents")))
                if (shift.optString("status") == "CLOSED_BY_Z" && shift.isNull("counted_cents"))
                    append("  ⚠ Closed by the Z — drawer not counted\n")
                }
            }
        } catch (e: Exception) {
            "CASHIER SHIFTS — ALL STATIONS\nServer not reachable: ${e.message}"
        }
    }

    /** Pushes shifts in the background. */
    fun schedule(db: TordetixDb) {
        // Runs without waiting. The SupervisorJob keeps one failed push from cancelling other jobs
        // on the scope, such as a retry.
        scope.launch { push(db) }
    }
}
