package com.tordetix.v1

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import org.json.JSONObject

/**
 * The queue of LIVE per-item kitchen tickets. A job for a printer known on this register waits in
 * live_print_job (by printer id); a job for an IP-only route target waits in live_print_ip_job and
 * carries that printer's address itself. KitchenPrintPump prints them and records each attempt.
 */
object LivePrintQueue {
    /** A ticket for the printer [printerId]; [payload] holds the ticket's lines as a held order does. */
    class Job(val id: Long, val printerId: Long, val orderNo: String, val payload: String, val info: String, val cashier: String, val attempts: Int)

    /** A ticket for the printer at an address that is not set up on this register. */
    class IpJob(val id: Long, val printer: PrinterConfig, val orderNo: String, val payload: String, val info: String, val cashier: String, val attempts: Int)

    /** A printer of the store's kitchen setup, reached by its address. */
    class SetupPrinter(val name: String, val ip: String, val port: Int)

    /** What [enqueue] queued, as a note for the banner (blank when nothing was queued). */
    class Outcome(val note: String, val queued: Int = 0)

    /**
     * Queues the kitchen tickets of a live SEND or VOID answer [result]: the lines of its batch go
     * to every kitchen printer of this register (a printer not in the Receipt or Report role; not with [local] off) and
     * to each printer of the kitchen [setup] that is not one of them, by its address. Nothing is
     * queued when the server prints ([serverPrinted]), when the answer has no batch, or when this
     * station may not print kitchen tickets (as a local SEND decides). A batch is queued once per
     * printer, so a repeated answer queues nothing more.
     */
    fun enqueue(
        db: TordetixDb, result: JSONObject, items: Map<String, MenuItem>, info: String, cashier: String,
        serverPrinted: Boolean, setup: JSONObject?, station: String, local: Boolean = true,
    ): Outcome {
        val batch = result.optJSONObject("batch") ?: return Outcome("")
        val allowed = db.setting("station_printing_mode", "ALL") == "ALL" && db.setting("kitchen_output", "BOTH") != "KDS_ONLY" &&
            db.setting("store_kitchen_output", "ALL") in setOf("ALL", "PRINT") && db.setting("kitchen_print_mode", "BOTH") != "PAYMENT_ONLY"
        if (serverPrinted || !allowed) return Outcome("")
        ensure(db)
        val lines = arr(batch.optJSONObject("payload")?.optJSONArray("lines"))
            .map { LiveV2Codec.lineFromJson(it, items).apply { setSentToKitchen() } }
        if (lines.isEmpty()) return Outcome("")
        val payload = TordetixDb.payload(lines)
        val key = station + ":" + batch.optString("batch_id")
        val orderNo = result.optJSONObject("check")?.optString("order_no").orEmpty()
        val now = System.currentTimeMillis()
        fun row() = ContentValues().apply {
            put("batch_key", key); put("order_no", orderNo); put("payload", payload.toString()); put("order_info", info)
            put("cashier", cashier); put("created_at", now); put("updated_at", now)
        }
        var queued = 0
        if (local) for (p in db.printers().filter { !it.role.equals("Receipt", true) && !it.role.equals("Report", true) })
            if (db.writableDatabase.insertWithOnConflict("live_print_job", null, row().apply { put("printer_id", p.id) }, SQLiteDatabase.CONFLICT_IGNORE) > 0) queued++
        val remote = arr(setup?.optJSONObject("setup")?.optJSONArray("printers"))
            .map { SetupPrinter(it.optString("name"), it.optString("ip"), it.optInt("port", 9100)) }
            .filter { sp -> sp.ip.isNotBlank() && db.printers().none { it.ip == sp.ip && it.port == sp.port } }
        for (sp in remote) {
            val v = row().apply { put("printer_name", sp.name); put("printer_ip", sp.ip); put("printer_port", sp.port) }
            if (db.writableDatabase.insertWithOnConflict("live_print_ip_job", null, v, SQLiteDatabase.CONFLICT_IGNORE) > 0) queued++
        }
        return Outcome(if (queued == 0) "" else "kitchen ticket queued for $queued printer(s)", queued)
    }

    /** The copy of the store's kitchen setup this register keeps for printing while offline, or null before the first. */
    fun offlineSetup(db: TordetixDb): JSONObject? = db.setting("kitchen_setup_cache", "").takeIf { it.isNotBlank() }?.let { JSONObject(it) }

    /** Creates the two queue tables when missing. */
    fun ensure(db: TordetixDb) {
        db.writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS live_print_job(id INTEGER PRIMARY KEY AUTOINCREMENT,batch_key TEXT NOT NULL,printer_id INTEGER NOT NULL,order_no TEXT NOT NULL,payload TEXT NOT NULL,order_info TEXT NOT NULL,cashier TEXT NOT NULL,state TEXT NOT NULL DEFAULT 'PENDING',attempts INTEGER NOT NULL DEFAULT 0,last_error TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL,UNIQUE(batch_key,printer_id))")
        db.writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS live_print_ip_job(id INTEGER PRIMARY KEY AUTOINCREMENT,batch_key TEXT NOT NULL,printer_name TEXT NOT NULL,printer_ip TEXT NOT NULL,printer_port INTEGER NOT NULL,order_no TEXT NOT NULL,payload TEXT NOT NULL,order_info TEXT NOT NULL,cashier TEXT NOT NULL,state TEXT NOT NULL DEFAULT 'PENDING',attempts INTEGER NOT NULL DEFAULT 0,last_error TEXT NOT NULL DEFAULT '',created_at INTEGER NOT NULL,updated_at INTEGER NOT NULL,UNIQUE(batch_key,printer_ip,printer_port))")
    }

    /** Jobs due now (a failed job waits 30 s), oldest first, at most [limit]. */
    fun pending(db: TordetixDb, limit: Int = 8): List<Job> {
        ensure(db)
        val out = ArrayList<Job>()
        db.readableDatabase.rawQuery(
            "SELECT id,printer_id,order_no,payload,order_info,cashier,attempts FROM live_print_job WHERE state IN ('PENDING','RETRY') AND updated_at <= ? ORDER BY id LIMIT ?",
            arrayOf(System.currentTimeMillis().toString(), limit.toString())
        ).use { c ->
            while (c.moveToNext()) out += Job(c.getLong(0), c.getLong(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getInt(6))
        }
        return out
    }

    fun pendingIp(db: TordetixDb, limit: Int = 8): List<IpJob> {
        ensure(db)
        val out = ArrayList<IpJob>()
        db.readableDatabase.rawQuery(
            "SELECT id,printer_name,printer_ip,printer_port,order_no,payload,order_info,cashier,attempts FROM live_print_ip_job WHERE state IN ('PENDING','RETRY') AND updated_at <= ? ORDER BY id LIMIT ?",
            arrayOf(System.currentTimeMillis().toString(), limit.toString())
        ).use { c ->
            while (c.moveToNext()) out += IpJob(
                c.getLong(0), PrinterConfig(0L, c.getString(1), c.getString(2), c.getInt(3), "KITCHEN", "TM-T20"),
                c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getInt(8)
            )
        }
        return out
    }

    fun update(db: TordetixDb, job: Job, printed: Boolean, error: String) = record(db, "live_print_job", job.id, job.attempts, printed, error)

    fun updateIp(db: TordetixDb, job: IpJob, printed: Boolean, error: String) = record(db, "live_print_ip_job", job.id, job.attempts, printed, error)

    /** Like TordetixDb.updateKitchenJob: PRINTED, or RETRY again in 30 s with the error kept. */
    private fun record(db: TordetixDb, table: String, id: Long, attempts: Int, printed: Boolean, error: String) {
        val v = ContentValues()
        v.put("state", if (printed) "PRINTED" else "RETRY")
        v.put("attempts", attempts + 1)
        v.put("last_error", error.take(300))
        v.put("updated_at", System.currentTimeMillis() + if (printed) 0L else 30_000L)
        db.writableDatabase.update(table, v, "id=?", arrayOf(id.toString()))
    }

    /** Drops every waiting job, so a register that may not print now does not print them later. */
    fun dropWaiting(db: TordetixDb) {
        ensure(db)
        val v = ContentValues()
        v.put("state", "DROPPED")
        v.put("updated_at", System.currentTimeMillis())
        for (table in listOf("live_print_job", "live_print_ip_job"))
            db.writableDatabase.update(table, v, "state IN ('PENDING','RETRY')", null)
    }
}
