package com.tordetix.v1

import android.content.Context
import org.json.JSONObject

// The pieces of the printer watch ([printerWatchLoop]): the backup step, the back office's
// kitchen printers and the jobs their removal leaves behind, and the loyalty refresh.

/** The daily backup, once an hour of the watch (every 120th pass) and at its start: a new one
 *  unless the newest is less than a day old, as [runBackupLoop] does. */
fun backupIfDue(db: TordetixDb, context: Context, uiTick: Int) {
    if (uiTick % 120 != 0) return
    synchronized(AppInfo.guard) {
        val newest = AppInfo.backups(context).firstOrNull()
        if (newest == null || System.currentTimeMillis() - newest.lastModified() >= 86_400_000L) AppInfo.create(context, db)
    }
}

/** The kitchen printers the back office lists for this store (its kitchen setup as last read). */
fun AppInfo.wanted(db: TordetixDb): List<JSONObject> =
    arr(LivePrintQueue.offlineSetup(db)?.optJSONObject("setup")?.optJSONArray("printers"))
        .filter { it.optString("ip").isNotBlank() }

/** A printer's address as one key: "ip:port". */
fun AppInfo.key(ip: String, port: Int): String = "$ip:$port"

/** Drops the waiting tickets of addresses the back office no longer lists ([wanted]) and that no
 *  printer of this register has any more, so they are not retried for ever. */
fun AppInfo.orphans(db: TordetixDb, wanted: List<JSONObject>, wantedKeys: List<String>) {
    LivePrintQueue.ensure(db)
    val keep = wantedKeys + db.printers().map { key(it.ip, it.port) }
    val orphaned = ArrayList<Long>()
    db.readableDatabase.rawQuery("SELECT id, printer_ip, printer_port FROM live_print_ip_job WHERE state IN ('PENDING','RETRY')", null).use { c ->
        while (c.moveToNext()) if (key(c.getString(1), c.getInt(2)) !in keep) orphaned.add(c.getLong(0))
    }
    for (id in orphaned) db.writableDatabase.execSQL("UPDATE live_print_ip_job SET state='DROPPED', updated_at=? WHERE id=?", arrayOf<Any>(System.currentTimeMillis(), id))
    if (orphaned.isNotEmpty()) db.auditLocal("PRINTER_FROM_BACK_OFFICE", "", "dropped ${orphaned.size} ticket(s) of ${wanted.size} wanted printer(s)' removed addresses")
}

/** The loyalty program's settings read again ([OnePass.refresh]). */
suspend fun Loyalty.refresh(db: TordetixDb) = OnePass.refresh(db)

/** Queues the kitchen [lines] of order [orderId] saved while offline for the printers of the store's
 *  kitchen setup that this register does not hold ([enqueue], not local; [info] is the order info as
 *  saved in front of a note); [KitchenPrintPump] prints them when it can. Returns how many printers got it. */
fun LivePrintQueue.enqueueOffline(db: TordetixDb, orderId: Long, lines: List<*>, orderNo: String, info: String, cashier: String, station: String): Int {
    val items = lines.filterIsInstance<Line>()
    if (items.isEmpty()) return 0
    val batch = JSONObject().put("batch_id", "offline-$orderId-" + items.first().id)
        .put("payload", JSONObject().put("lines", org.json.JSONArray(items.map { LiveV2Codec.lineToJson(it) })))
    return enqueue(db, JSONObject().put("batch", batch).put("check", JSONObject().put("order_no", orderNo)), items.associate { it.item.id to it.item },
        decodeOrderInfo(info).label(), cashier, false, offlineSetup(db), station, local = false).queued
}

/** A disposal with nothing to undo. */
class PizzaEditorOnDispose(val classId: Int) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() = Unit
}

/** [ZCardBatchLines] as the Z screens call it through [Qr]. */
@androidx.compose.runtime.Composable
fun Qr.ZCardBatchLines(cards: JSONObject?, zNo: Int?, done: Boolean = false) = com.tordetix.v1.ZCardBatchLines(cards, zNo, done)

/** [ZCardBatchLines] in [modifier], as the host's notice content calls it (no Z number). */
@androidx.compose.runtime.Composable
fun Qr.ZCardBatchLines(cards: JSONObject?, modifier: androidx.compose.ui.Modifier, done: Boolean) =
    androidx.compose.foundation.layout.Box(modifier) { com.tordetix.v1.ZCardBatchLines(cards, null, done) }
internal typealias PizzaEditorDispose = PizzaEditorOnDispose
