package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Follows the server's Z (end of day): mirrors the server's Z settings into local settings,
 *  catches up the local operating date, applies a server-side test-data reset, and when a new
 *  Z shows up stores it locally and tells whoever is on the station to sign in again.
 *  [hold] pauses the watcher. */
object ZFollow {
    @Volatile var hold = false
    /** What to show whoever is on the station (null = nothing). */
    var notice by mutableStateOf<String?>(null)
    var noticeCards by mutableStateOf<JSONObject?>(null)
    /**
     * SupervisorJob keeps one failed check from cancelling later ones.
     */
    private val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob()
        + kotlinx.coroutines.Dispatchers.Main)
    suspend fun check(db: TordetixDb) {
        if (hold || db.setting("orders_local_only", "false") == "true") return
        val status = try { ZDay.status(db) } catch (_: Exception) { return }
        // Mirror the server's Z mode and auto time into local settings.
        status.optJSONObject("settings")?.let { ss ->
            db.setSetting("z_mode_server", ss.optString("mode", "MANUAL"))
            db.setSetting("z_auto_time_server", ss.optString("auto_time"))
        }
        // Business-date catch-up, based on when the store's current day was opened.
        status.optJSONObject("day")?.let { day ->
            val opened = day.optLong("opened_at")
            val serverBd = db.businessDateNow()
            // A missing opened_at reads as 0, which is never today and never past the cutoff, so
            // the date is left alone.
            val openedAt = Instant.ofEpochSecond(opened).atZone(ZoneId.systemDefault())
            if (db.operatingDate().isAfter(serverBd) &&
                openedAt.toLocalDate() == LocalDate.now() &&
                openedAt.hour < 12) {
                db.auditLocal("OPERATING_DATE_CAUGHT_UP", "",
                    "${db.operatingDate()} -> $serverBd: the store's Z this morning opened today")
                db.setSetting("operating_date", serverBd.toString())
            } else if (db.operatingDate().isBefore(db.businessDateNow())) {
                // An unreadable cutoff falls back to 3; others are clamped to 0..23.
                val cutoff = db.setting("business_day_cutoff_hour", "3").toIntOrNull()?.coerceIn(0, 23) ?: 3
                // Opened no earlier than 12 hours before the cutoff of the current business date
                val serverAfterCutoff = opened >= serverBd.atTime(cutoff, 0).atZone(ZoneId.systemDefault()).toEpochSecond() - 12 * 3600L
                if (serverAfterCutoff) {
                    val prev = db.operatingDate()
                    db.setSetting("operating_date", serverBd.toString())
                    db.auditLocal("OPERATING_DATE_CAUGHT_UP", "",
                        "$prev -> $serverBd: the store's day was already closed on the server")
                }
            }
        }
        CheckCardAlert.restoreOpen = status.optInt("restore_cards_open")
        FutureUi.tomorrow = status.optInt("catering_tomorrow")
        // Test reset on the server: clear the local test transactions once per reset id.
        val resetId = status.optString("test_reset_id").ifBlank { "none" }
        val seenReset = db.setting("server_reset_seen", "")
        // On the first check the current reset id is only recorded, so an existing reset never
        // clears this station's data.
        if (seenReset.isBlank()) db.setSetting("server_reset_seen", resetId)
        else if (seenReset != resetId) {
            withContext(Dispatchers.IO) {
                db.resetTestTransactions()
                db.setSetting("operating_date", db.businessDateNow().toString())
                db.setSetting("z_period_start", System.currentTimeMillis().toString())
                db.setSetting("server_last_z_seen", "0")
                db.setSetting("server_reset_seen", resetId)
            }
            noticeCards = null
            notice = "TEST DATA WAS CLEARED on the server. " +
                "This station's cash drawer history was cleared too. " +
                "Please sign in, clock in and cashier in again."
            // Z handling is skipped on this check.
            return
        }
        val last = status.optJSONObject("last_z") ?: run {
            // With no Z on the server the mark drops to 0, so any later Z numbered above 0 is
            // applied.
            db.setSetting("server_last_z_seen", "0")
            return
        }
        val num = last.optInt("z_no")
        val seen = db.setting("server_last_z_seen", "").toIntOrNull()
        // A missing or unreadable mark records the latest Z without applying it or showing a
        // notice.
        if (seen == null) {
            db.setSetting("server_last_z_seen", num.toString())
            return
        }
        if (num <= seen) return
        // An OFFLINE Z is only marked as seen, nothing else is applied.
        if (last.optString("mode") == "OFFLINE") {
            db.setSetting("server_last_z_seen", num.toString())
            return
        }
        // When the server sends card batches, wait up to 3 minutes after the close
        // for the batch of this Z before applying it.
        val cardBatch = status.optJSONObject("card_batch")?.takeIf { it.optInt("z_no") == num }
        val providerPending = cardBatch == null && status.has("card_batch") &&
            System.currentTimeMillis() / 1000 - last.optLong("closed_at") < 3 * 60
        // Returns before marking the Z seen, so a later check retries; after 180 seconds from
        // closed_at the Z is applied without its batch.
        if (providerPending) return
        val r = try { ZDay.get(db, num) } catch (_: Exception) { return }
        // Store the server's Z locally.
        withContext(Dispatchers.IO) {
            val storeName = db.setting("store_name", db.setting("restaurant_name", "TORDETIX"))
            val text = ZDay.text(r, storeName)
            val zMs = r.optLong("closed_at") * 1000
            db.applyServerZ(num, zMs, text)
            // Marked seen only after applyServerZ, so a failed store is retried on the next check.
            db.setSetting("server_last_z_seen", num.toString())
        }
        // Without a card batch for this Z, mark it pending if the server sends card batches.
        noticeCards = cardBatch ?: if (status.has("card_batch")) JSONObject().put("pending", true) else null
        val who = r.optString("closed_by")
        val at = r.optLong("closed_at")
        val whenText = java.text.SimpleDateFormat("MM/dd/yyyy h:mm a", java.util.Locale.US)
            .format(java.util.Date(at * 1000))
        notice = "END OF DAY: Z #$num was done by $who at $whenText.\n" +
            "Everyone was clocked out and open cashier drawers were closed. " +
            "Please sign in, clock in and cashier in again."
    }
    /** Runs [check] on the watcher's scope, ignoring any failure. */
    fun checkNow(db: TordetixDb) {
        scope.launch {
            try { check(db) } catch (_: Throwable) {
                // Best effort: a failed check must not crash the app.
            }
        }
    }
}
