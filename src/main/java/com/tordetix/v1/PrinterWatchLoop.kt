/*
 * Keeps the local Kitchen and Bar printer list in step with the back office, alongside a backup
 * check and other periodic jobs, in one loop that never returns once running. Each pass matches
 * wanted and local printers by an AppInfo.key of ip and port, readdresses or adds printers, then
 * deletes leftovers. Backup checks bracket each 30 s wait, and the loop stops early only in
 * training mode.
 */
package com.tordetix.v1

import android.content.Context
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Background loop (skipped in training mode): runs the periodic backup step, then every 30 s,
 *  unless orders are local-only or the app is offline, kitchen setup, back-office printer sync
 *  and the loyalty refresh. */
suspend fun printerWatchLoop(db: TordetixDb, backupContext: Context) {
    // Pass counter handed to backupIfDue: the startup check sees 0, and the check after the first
    // wait sees 1.
    var uiTick = 0
    if (Training.isOn(db)) return
    // Runs before the first wait, so a backup check happens at startup rather than 30 s later.
    withContext(Dispatchers.IO) { backupIfDue(db, backupContext, uiTick) }
    while (true) {
        uiTick++
        if (db.getSetting("orders_local_only", "false") != "true") {
          if (!Offline.active) {
            kitchenSetup(db)
            // Back office -> local Kitchen/Bar printers: readdress or add the wanted ones (at most 5),
            // remove local ones the back office no longer lists.
            withContext(Dispatchers.IO) {
                if (!Handheld.isOn(db)) {
                    runCatching {
                        val wanted = AppInfo.wanted(db).take(5)
                        // An empty wanted list returns before any deletion, so local printers are
                        // kept as they are.
                        if (wanted.isEmpty()) return@runCatching
                        val wantedKeys = wanted.map { AppInfo.key(it.optString("ip").trim(), it.optInt("port", 9100)) }
                        val kitchenPrinters = db.printers().filter { it.role == "Kitchen" || it.role == "Bar" }
                        // Local printers at addresses nobody wants: reused for readdressing first,
                        // and whatever is left is deleted below.
                        val unmatched = kitchenPrinters.filter { !wantedKeys.contains(AppInfo.key(it.ip, it.port)) }.toMutableList()
                        // Only wanted addresses with no local printer need work.
                        val toApply = wanted.filter { w ->
                            kitchenPrinters.none { AppInfo.key(it.ip, it.port) == AppInfo.key(w.optString("ip").trim(), w.optInt("port", 9100)) }
                        }
                        for (w in toApply) {
                            val ip = w.optString("ip").trim()
                            val port = w.optInt("port", 9100)
                            val name = w.optString("name").ifBlank { "Kitchen" }.take(40)
                            // For example, model "TM-U220B" or name "bar u220" gives TM-U220, and
                            // anything else gives TM-T20.
                            val model = if (w.optString("model").contains("U220") || name.uppercase(Locale.ROOT).contains("U220")) "TM-U220" else "TM-T20"
                            // Prefers a leftover with the same name, ignoring case, so a
                            // readdressed printer keeps its id and role.
                            val existing = unmatched.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: unmatched.firstOrNull()
                            if (existing == null) {
                                // Auditing follows only a null result from savePrinterDetails.
                                if (db.savePrinterDetails(null, name, ip, port, "Kitchen", model) == null) {
                                    db.auditLocal("PRINTER_FROM_BACK_OFFICE", "", "added $name $ip:$port")
                                }
                            } else {
                                val oldPort = existing.port
                                // Removing it stops a second wanted entry from reusing it and
                                // keeps it out of the delete loop.
                                unmatched.remove(existing)
                                if (db.savePrinterDetails(existing.id, name, ip, port, existing.role, model) == null) {
                                    val oldIp = existing.ip
                                    // Move queued jobs of the old address to the new one.
                                    runCatching {
                                        // Moves only PENDING or RETRY jobs; OR IGNORE skips any
                                        // row whose update would hit a constraint conflict.
                                        db.writableDatabase.execSQL(
                                            "UPDATE OR IGNORE live_print_ip_job SET printer_ip=?, printer_port=?, updated_at=0 WHERE state IN ('PENDING','RETRY') AND printer_ip=? AND printer_port=?",
                                            arrayOf<Any>(ip, port, oldIp, oldPort)
                                        )
                                    }
                                    db.auditLocal("PRINTER_FROM_BACK_OFFICE", "", "${existing.name} $oldIp:$oldPort -> $name $ip:$port")
                                }
                            }
                        }
                        for (printer in unmatched) {
                            db.deletePrinter(printer.id)
                            db.auditLocal("PRINTER_FROM_BACK_OFFICE", "", "removed ${printer.name} ${printer.ip}:${printer.port}")
                        }
                        AppInfo.orphans(db, wanted, wantedKeys)
                    }
                }
            }
            Loyalty.refresh(db)
          }
        }
        // The wait comes after the work, so passes start 30 s plus work time apart.
        delay(30_000)
        withContext(Dispatchers.IO) { backupIfDue(db, backupContext, uiTick) }
    }
}
