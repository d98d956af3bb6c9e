package com.tordetix.v1

object KitchenPrintPump {
    @JvmField @Volatile var screenDb: TordetixDb? = null
    @JvmField @Volatile var screenAt = 0L

    // Alerts capped at two per printer outage, so a dead printer can't spam UI.
    // Cleared when that printer prints again, so the next NEW outage re-alerts.
    @JvmField val shown = HashMap<String, Int>()

    /** One alert line for [key], or null on success or once it's met its alert budget. */
    @JvmStatic
    fun report(key: String, what: () -> String, ok: Boolean): String? {
        if (ok) {
            // Success forgets the key, so the next failure at that printer starts again at 1 and
            // alerts.
            shown.remove(key)
            return null
        }
        val n = (shown[key] ?: 0) + 1
        shown[key] = n
        // The count keeps rising past 2, so the third and later failures in one outage return
        // null. For example, fail, fail, fail gives an alert, an alert with the suffix, then null.
        if (n > 2) return null
        val more = if (n == 2) " (last warning - it keeps retrying quietly)" else ""
        return what() + more
    }

    /** One serialized sweep: print pending kitchen and live tickets, returning an alert line or null. */
    @Synchronized
    fun runOnce(db: TordetixDb, onScreen: Boolean): String? {
        // If this copy may not print now, return before any printer interaction.
        if (onScreen && db.setting("store_kitchen_output", "ALL") == "NONE") return null
        // The background copy may print only if the output is not KDS_ONLY and the store allows
        // ALL or PRINT, unless Offline.active. Otherwise waiting live tickets are dropped, not
        // held.
        if (!onScreen) {
            val allowed = (db.setting("kitchen_output", "BOTH") != "KDS_ONLY" &&
                db.setting("store_kitchen_output", "ALL") in setOf("ALL", "PRINT")) || Offline.active
            if (!allowed) {
                LivePrintQueue.dropWaiting(db)
                return null
            }
        }
        var firstError: String? = null
        val sold = db.pendingKitchenJobs()
        val printersById = db.printers().associateBy { it.id }
        for (job in sold) {
            val printer = printersById[job.printerId]
            val lines = db.kitchenJobLines(job)
            val res = when {
                printer == null -> Result.failure(IllegalStateException("Printer removed or unavailable"))
                lines.isEmpty() -> Result.failure(IllegalStateException("Order lines unavailable"))
                else -> NetworkPrinter.ticket(printer, lines, PrintStyle(), job.orderNo,
                    decodeOrderInfo(job.info), job.cashier)
            }
            // Kitchen job failures are only recorded here and never produce an alert.
            db.updateKitchenJob(job, res.isSuccess, res.exceptionOrNull()?.message ?: "")
        }
        // Drain LIVE per-item tickets queued for a known printer too.
        for (job in LivePrintQueue.pending(db)) {
            val printer = printersById[job.printerId]
            val lines = TordetixDb.recall(HeldOrder(0L, job.orderNo, job.payload, 0L))
            val res = when {
                printer == null -> Result.failure(IllegalStateException("Printer removed or unavailable"))
                lines.isEmpty() -> Result.failure(IllegalStateException("Order lines unavailable"))
                else -> NetworkPrinter.ticket(printer, lines, PrintStyle(), job.orderNo,
                    decodeOrderInfo(job.info), job.cashier)
            }
            LivePrintQueue.update(db, job, res.isSuccess, res.exceptionOrNull()?.message ?: "")
            // A missing printer is keyed by "#id", so it still gets its own alert budget.
            val key = printer?.ip ?: "#${job.printerId}"
            report(key, {
                "Printing has stopped - the printer at $key isn't responding (is it on / paper loaded?). Live orders will reprint automatically the moment it's back."
            }, res.isSuccess)?.let { firstError = it }
        }
        // Drain LIVE per-item tickets for an IP-only route target, printing to
        // the address the target itself carries.
        for (job in LivePrintQueue.pendingIp(db)) {
            val lines = TordetixDb.recall(HeldOrder(0L, job.orderNo, job.payload, 0L))
            val res = when {
                // IP jobs carry their own printer, so only empty lines can fail before printing.
                lines.isEmpty() -> Result.failure(IllegalStateException("Order lines unavailable"))
                else -> NetworkPrinter.ticket(job.printer, lines, PrintStyle(), job.orderNo,
                    decodeOrderInfo(job.info), job.cashier)
            }
            LivePrintQueue.updateIp(db, job, res.isSuccess, res.exceptionOrNull()?.message ?: "")
            report(job.printer.ip, {
                "Printing has stopped - the printer at ${job.printer.ip} isn't responding (is it on / paper loaded?). Live orders will reprint automatically the moment it's back."
            }, res.isSuccess)?.let { firstError = it }
        }
        // Each alert replaces the previous one, so this is the latest alert line from the sweep.
        return firstError
    }
}
