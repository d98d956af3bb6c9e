/*
 * Runs one round of syncing a register with its Back Office. It reports the station's receipt
 * printer and adopts the station settings that come back, restores and refreshes the language
 * pack, and copies known store settings, QR targets and logo files into local settings and
 * in-memory objects. It then refreshes cached suggestions, flushes card answers and, on some
 * rounds, pulls employees. Settings in db are the persistent copy, while objects such as
 * ReceiptBranding, Lang and Suggest hold what is read at run time. Counters like
 * StoreSync.logoVersion, StoreSync.settingsVersion and Words.version are bumped whenever the
 * values they track change.
 */
package com.tordetix.v1

import android.content.Context
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// One Back Office sync round. Every step is its own try/catch, so a failing
// step only skips itself and the rest of the round still runs.
suspend fun CoroutineScope.syncBackOffice(db: TordetixDb, context: Context, tick: Ref.IntRef) {
    // localOnly is read once here; the final block reads orders_local_only again rather than using
    // this value.
    val localOnly = db.setting("orders_local_only", "false") == "true"

    // Station printer link: report this station's receipt printer and take
    // the station settings the Back Office hands back.
    if (!localOnly && db.setting("lan_key", "").isNotBlank() && !Handheld.isOn(db)) {
        // The printer report runs only while CustomerDisplayLink.deviceFor is blank.
        if (CustomerDisplayLink.deviceFor.isBlank()) {
            try {
                // Only the first printer whose role is "Receipt" (ignoring case) is reported and
                // later updated; with none, cfg is null and a blank IP and port 9100 are sent.
                val cfg = db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) }
                val conn = Loyalty.connection(db)
                val status = Loyalty.call(conn, "/api/v2/station-printer", JSONObject()
                    .put("station_id", Loyalty.station(db))
                    .put("current_ip", cfg?.ip ?: "")
                    .put("current_port", cfg?.port ?: 9100)
                    .put("current_order_type", db.settingStored("station_kind", "FOR HERE"))
                    .put("current_recall_type", db.settingStored("station_recall_type", "ALL TYPES"))
                    .put("saver_test_result", ScreenSaver.testAnswer))
                // Missing order_type or recall_type keys reach applyDefaults as empty strings,
                // since optString returns "" for absent keys.
                StationPrinter.applyDefaults(db, status.optString("order_type"), status.optString("recall_type"))
                if (status.has("screensaver")) db.setSetting("station_screensaver", status.optString("screensaver"))
                val tested = status.optLong("screensaver_test", 0L)
                // Each test value is acted on once: 42 is stored in station_saver_test_done, so a
                // later answer with 42 again is skipped, and 0 or a missing key never triggers it.
                if (tested > 0 && tested.toString() != db.setting("station_saver_test_done", "")) {
                    db.setSetting("station_saver_test_done", tested.toString())
                    ScreenSaver.testAsked = tested
                }
                if (status.has("fast_checkout"))
                    db.setSetting("station_fast_checkout", status.optBoolean("fast_checkout", false).toString())
                val serverIp = status.optString("ip")
                val serverPort = status.optInt("port", 9100)
                // The pushed address is used only if it matches StationPrinter.ip4 and the port
                // lies in 1..65535; otherwise the local printer is left as it is.
                val configured = StationPrinter.ip4.matches(serverIp) && serverPort in 1..65535
                if (configured) {
                    if (cfg == null) {
                        // First receipt printer pushed from the Back
                        // Office becomes the register's receipt printer.
                        db.savePrinterDetails(null, "Receipt printer", serverIp, serverPort, "Receipt", "TM-T20")
                        db.auditLocal("RECEIPT_PRINTER_FROM_BACK_OFFICE", "", "$serverIp:$serverPort")
                    } else if (cfg.ip != serverIp || cfg.port != serverPort) {
                        // An update keeps the printer's id and name, keeps the model only if it is
                        // TM-U220 or TM-T20 (anything else becomes TM-T20), and audits the change
                        // as old "ip:port -> ip:port" new.
                        db.savePrinterDetails(cfg.id, cfg.name, serverIp, serverPort, "Receipt", cfg.model.takeIf { it == "TM-U220" || it == "TM-T20" } ?: "TM-T20")
                        db.auditLocal("RECEIPT_PRINTER_FROM_BACK_OFFICE", "", "${cfg.ip}:${cfg.port} -> $serverIp:$serverPort")
                    }
                }
            } catch (e: Throwable) { }
        }
    }
    // Keep the register's clock on the site's time zone.
    try { StoreSync.applyTimeZone(db) } catch (e: Throwable) { }
    // Language pack: load what was saved, then refresh it from the back
    // office while it is reachable.
    if (Lang.doc.length() == 0) try {
        // If parsing fails, Lang.doc stays empty, so the next round tries again.
        Lang.doc = org.json.JSONObject(db.setting("lang_doc", "{}"))
    } catch (e: Throwable) { }
    if (Loyalty.enabled(db) && db.setting("lan_key", "").isNotBlank()) try {
        val doc = Loyalty.call(Loyalty.connection(db), "/api/v2/languages")
        // An answer without the "on" key leaves both the current pack and its saved copy
        // untouched.
        if (doc.has("on")) {
            Lang.doc = doc
            db.setSetting("lang_doc", doc.toString())
            // A picked language is cleared when the new pack no longer lists it or
            // Lang.registerPick() returns false.
            if (Words.lang.isNotBlank() && (Words.lang !in Lang.langs() || !Lang.registerPick())) Words.lang = ""
            Words.version++
        }
    } catch (e: Throwable) { }

    // These are loaded from saved settings before any request, so receipts keep the last known
    // branding when the Back Office cannot be reached.
    ReceiptBranding.modifiers = db.setting("receipt_modifiers", "ALL")
    ReceiptBranding.reviewQrUrl = db.setting("store_review_qr_url", "")
    ReceiptBranding.reviewQrKey = db.setting("store_review_qr_key", "")
    ReceiptBranding.joinQrUrl = db.setting("store_join_qr_url", "")
    ReceiptBranding.joinQrKey = db.setting("store_join_qr_key", "")
    ReceiptBranding.fromSettings(db)
    if (Loyalty.enabled(db) && db.setting("lan_key", "").isNotBlank()) try {
        val conn = Loyalty.connection(db)
        val info = Loyalty.call(conn, "/api/v2/store-info")
        val values = info.optJSONObject("values") ?: JSONObject()
        // Paired with another back office: drop the old logo and
        // picture revisions so both are fetched again.
        val src = conn.host + ":" + 8791
        if (db.setting("store_sync_src", "") != src) {
            db.setSetting("store_logo_rev", "-1"); db.setSetting("cd_pics_rev", "-1")
            db.setSetting("store_sync_src", src)
            java.io.File(context.filesDir, "restaurant_logo.png").delete()
            java.io.File(context.filesDir, "restaurant_logo_print.bin").delete()
            StoreSync.logoVersion++
        }
        // Only keys the register knows (StoreSync.DEFAULTS) are taken over.
        var changed = false
        // Unknown keys are ignored. An absent setting is compared as its DEFAULTS value, so a
        // pushed value equal to the default is not written and does not count as a change.
        for (key in values.keys()) {
            if (StoreSync.DEFAULTS.containsKey(key)) {
                val value = values.optString(key)
                if (db.setting(key, StoreSync.DEFAULTS[key] ?: "") != value) {
                    db.setSetting(key, value)
                    changed = true
                }
            }
        }
        // Only one bump and one audit entry happen per round, however many keys changed.
        if (changed) StoreSync.settingsVersion++
        if (changed) db.auditLocal("STORE_SETTINGS_FROM_BACK_OFFICE", "", "rev " + info.optInt("rev"))
        // Read again because receipt_modifiers may just have been overwritten by the loop above.
        ReceiptBranding.modifiers = db.setting("receipt_modifiers", "ALL")
        ReceiptBranding.fromSettings(db)
        // These flags are written only when present, so an absent key keeps the last stored value.
        if (info.has("delivery_on")) db.setSetting("store_delivery_on", info.optBoolean("delivery_on").toString())
        if (info.has("delivery_own")) db.setSetting("store_delivery_own", info.optBoolean("delivery_own").toString())
        if (info.has("review_qr")) {
            val qr = info.optJSONObject("review_qr") ?: JSONObject()
            db.setSetting("store_review_qr_url", qr.optString("url"))
            db.setSetting("store_review_qr_key", qr.optString("key"))
            ReceiptBranding.reviewQrUrl = qr.optString("url")
            ReceiptBranding.reviewQrKey = qr.optString("key")
        }
        // Without a URL from the office, fall back to the office's own
        // https base, and only when there is a key.
        if (info.has("join_qr")) {
            val join = info.optJSONObject("join_qr") ?: JSONObject()
            val key = join.optString("key")
            val url = join.optString("url").ifBlank {
                val host = Loyalty.base(conn.host, 8791)
                if (key.isBlank() || !host.startsWith("https://")) "" else host
            }
            db.setSetting("store_join_qr_url", url)
            db.setSetting("store_join_qr_key", key)
            ReceiptBranding.joinQrUrl = url
            ReceiptBranding.joinQrKey = key
        }
        // Unlike join_qr, the pay QR is kept only in ReceiptBranding and never saved to settings,
        // so it is not restored from db at the top of the round.
        if (info.has("pay_qr")) {
            val pay = info.optJSONObject("pay_qr") ?: JSONObject()
            val key = pay.optString("key")
            val url = pay.optString("url").ifBlank {
                val host = Loyalty.base(conn.host, 8791)
                if (key.isBlank() || !host.startsWith("https://")) "" else host
            }
            ReceiptBranding.payQrUrl = url
            ReceiptBranding.payQrKey = key
        }
        // Picture sync has its own catch, so a failure there still lets the logo handling below
        // run.
        if (info.has("cd_rev")) try {
            CustomerPictures.sync(context, db, conn, info.optInt("cd_rev"))
        } catch (e: Throwable) { }
        // Restaurant logo: revision 0 removes it, a new revision fetches it.
        val revision = info.optInt("logo_rev")
        val logoFile = java.io.File(context.filesDir, "restaurant_logo.png")
        val printFile = java.io.File(context.filesDir, "restaurant_logo_print.bin")
        // optInt returns 0 for a missing logo_rev, so an answer without that key also removes an
        // existing logo.
        if (revision == 0 && logoFile.exists()) {
            logoFile.delete(); printFile.delete()
            db.setSetting("store_logo_rev", "0")
            StoreSync.logoVersion++
        }
        // Suppose the stored revision is "3" and 4 is offered: the logo is fetched, and the stored
        // revision becomes the answer's "rev", or 4 if that key is missing.
        if (revision > 0 && revision.toString() != db.setting("store_logo_rev", "0")) {
            val logo = Loyalty.call(conn, "/api/v2/store-logo")
            val b64 = logo.optString("b64")
            // A blank image deletes the PNG. The print file is built by StoreSync.raster from w, h
            // and the decoded bits only when both the image and a print object are present;
            // otherwise it is deleted.
            if (b64.isBlank()) logoFile.delete()
            else logoFile.writeBytes(android.util.Base64.decode(b64, android.util.Base64.DEFAULT))
            val print = logo.optJSONObject("print")
            if (b64.isNotBlank() && print != null) {
                val w = print.optInt("w"); val h = print.optInt("h")
                val bits = android.util.Base64.decode(print.optString("b64"), android.util.Base64.DEFAULT)
                printFile.writeBytes(StoreSync.raster(w, h, bits))
            } else printFile.delete()
            db.setSetting("store_logo_rev", logo.optInt("rev", revision).toString())
            StoreSync.logoVersion++
        }
    } catch (e: Throwable) { }

    // Suggestions: load the cached answer once, then refresh it while online.
    if (!Suggest.cacheLoaded) {
        // The flag is set before reading, so a cache that fails to parse is tried only once.
        Suggest.cacheLoaded = true
        try {
            db.setting("suggest_cache", "").takeIf { it.isNotBlank() }?.let { Suggest.read(JSONObject(it)) }
        } catch (e: Throwable) { }
    }
    if (Loyalty.enabled(db) && db.setting("lan_key", "").isNotBlank() && !Offline.active) try {
        val station = URLEncoder.encode(db.setting("station_name", "POS1"), "UTF-8")
        val suggest = Loyalty.call(Loyalty.connection(db), "/api/v2/suggest?station=$station")
        Suggest.read(suggest)
        // mealable is emptied after every fresh read.
        Suggest.mealable.clear()
        // The write is skipped when the answer equals the stored copy.
        if (db.setting("suggest_cache", "") != suggest.toString()) db.setSetting("suggest_cache", suggest.toString())
    } catch (e: Throwable) { }

    // Unlike the steps around it, this call has no catch here; an exception from it leaves the
    // function before the steps below run.
    HouseAccounts.sync(db)

    // This re-reads orders_local_only and also requires Offline.active to be false.
    if (db.setting("orders_local_only", "false") != "true" && !Offline.active) {
        try {
            CardAnswers.flush(db, TorvizoCard::run)
        } catch (e: Throwable) { }
        // Employees are pulled every tenth round.
        if (tick.element % 10 == 0) {
            try { Employees.syncFromServer(db) } catch (e: Throwable) { }
        }
    }
}
