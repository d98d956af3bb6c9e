/*
 * Loads the data for whichever Z-flow page `page.value` names and writes it into that page's
 * Compose states; the other states are left untouched. The preview tries the X report's sales
 * lines first. If those fail, it falls back to a cash-up summary plus an optional shift cash
 * section fetched from the LAN server. The finalize page builds a checklist from three server
 * calls, and the history page reads session objects through `ZDay`. Failures inside each branch's
 * try become a displayed message or null rather than propagating.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Screen-data loader for the Z flow: the preview's sales section + so-far cash-up;
 * the pre-flight checklist; and the sessions history. Writes its results into the
 * given states.
 */
suspend fun loadEndOfDay(
    dayOpened: Long?,
    db: TordetixDb,
    page: MutableState<String>,
    serverSection: MutableState<String?>,
    preflight: MutableState<List<String>?>,
    serverHistory: MutableState<List<JSONObject>?>,
) {
    if (page.value == "PREVIEW") {
        // `since` is in epoch seconds. `dayOpened` is used as is, while the stored setting is
        // divided by 1000, so "5000" gives 5; a missing or non-numeric setting gives 0.
        val since = dayOpened ?: ((db.setting("z_period_start", "0").toLongOrNull() ?: 0L) / 1000)
        serverSection.value = "\n" + LiveV2Codec.reportUnavailable("loading…")
        // Sales lines first; when they can't be read, fall back to the cash-up summary.
        var saleLines: String? = try {
            // Any failure here, whether network or a missing "lines" array, yields null and
            // triggers the summary fallback below.
            ZDay.lines(withContext(Dispatchers.IO) { fetchXReport(db) }.getJSONArray("lines"))
        } catch (e: Exception) {
            null
        }
        if (saleLines == null) saleLines = try {
            val cu = withContext(Dispatchers.IO) { loadSummary(since, db) }
            val summary = ZDay.summary(cu)
            // Plus a compact X so-far cash-up (live, not a Z); left out if it fails.
            val xsec = runCatching {
                CheckoutSettings.tipsFromDrawer(db)
                val shifts = withContext(Dispatchers.IO) {
                    val host = db.setting("lan_host", "").trim()
                    val key = db.setting("lan_key", "").trim()
                    // A missing host or key throws here, and `runCatching` turns that into an
                    // empty X section instead of failing the whole preview.
                    check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
                    // `until` uses the current time in seconds, the same unit as `since`.
                    Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/shifts?since=${since}&until=${System.currentTimeMillis() / 1000}")
                }.getJSONArray("shifts")
                    .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
                ZDay.cashSection(shifts, suggestFor(db, 4))
            }.getOrDefault("")
            "[[B]]X REPORT - SO FAR TODAY (NOT A Z)\n" + summary + xsec
        } catch (e: Exception) {
            // Only reached when the summary itself fails; a null exception message shows as
            // "network error".
            LiveV2Codec.reportUnavailable(e.message ?: "network error")
        }
        serverSection.value = saleLines
    }

    // Pre-flight (finalize-attempt page) --------------------------------------------------------------------
    if (page.value == "FINALIZE") {
        // Clearing first means the previous checklist isn't shown while the new one loads.
        preflight.value = null
        val lines = try {
            withContext(Dispatchers.IO) {
                val host = db.setting("lan_host", "").trim()
                val key = db.setting("lan_key", "").trim()
                check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
                val c = LocalServerApi.Connection(host, key)
                val now = System.currentTimeMillis() / 1000
                val openShifts = Loyalty.call(c, "/api/v2/shifts?since=0&until=$now&status=OPEN").getJSONArray("shifts")
                val empsArr = Loyalty.call(c, "/api/v2/employees").getJSONArray("employees")
                // With no `dayOpened`, the report covers everything from 0 up to now.
                val report = Loyalty.dailyReport(c, dayOpened ?: 0L, now)
                buildList {
                    // With 2 open shifts this reads "Open cashier drawers: 2 — will be CLOSED BY Z
                    // (not counted)", followed by one bullet per shift.
                    add("Open cashier drawers: ${openShifts.length()}" + if (openShifts.length() > 0) " — will be CLOSED BY Z (not counted)" else "")
                    (0 until openShifts.length()).map { openShifts.getJSONObject(it) }.forEach { s -> add("   • ${s.optString("station_id")} — ${s.optString("employee_name")}") }
                    val stillIn = (0 until empsArr.length()).map { empsArr.getJSONObject(it) }.filter { it.optBoolean("clocked_in") }.map { it.optString("name") }
                    add("Still clocked in: ${stillIn.size}" + if (stillIn.isNotEmpty()) " — will be clocked out: ${stillIn.joinToString(", ")}" else "")
                    add("Open orders: ${report.optInt("open_orders")} — carried to the next day (not voided)")
                    // `optInt` yields 0 for a missing key, so absent counts add no warning line.
                    if (report.optInt("partially_paid_open") > 0) add("   ⚠ ${report.optInt("partially_paid_open")} open order(s) are partly paid — they carry over with their payments")
                    if (report.optInt("unknown_card_payments") > 0) add("   ⚠ ${report.optInt("unknown_card_payments")} card payment(s) have an UNKNOWN result — check them")
                }
            }
        } catch (e: Exception) {
            // Any failure, including the host/key check, replaces the whole checklist with this
            // single line.
            listOf("⚠ Server not reachable: ${e.message}. The store-wide Z needs the server.")
        }
        preflight.value = lines
    }

    // Historical performance (sessions) --------------------------------------------------------------------
    if (page.value == "HISTORY") {
        // On failure the history is null, the same value as not loaded.
        serverHistory.value = try {
            ZDay.history(db).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        } catch (e: Exception) {
            null
        }
    }
}
