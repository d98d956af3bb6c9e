package com.tordetix.v1

import android.content.ContentValues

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
