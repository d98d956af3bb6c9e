package com.tordetix.v1

import java.net.ServerSocket

/** Background loops selected by classId: the KDS hub listener, beacon and replay, the kitchen-print
 *  pump, loyalty ticks, the print relay and the support uploader. */
internal class KdsHubLoop(private val db: TordetixDb, private val classId: Int) : Runnable {
    /**
     * Each pass sleeps 3 s, so tick % 20 is about once a minute and tick % 200 about every ten
     * minutes.
     */
    override fun run() { when (classId) { 0 -> { var tick = 0; while (true) {
        runCatching {
            if (KdsHub.isOn(db)) {
                KdsHub.ensure(db)
                // The socket is stored before its accept thread starts, so the next pass sees a
                // listener and does not bind port 8788 a second time.
                if (KdsHub.server == null) {
                    // (Re)bind the hub listener; it is closed whenever the hub role is off
                    val s = ServerSocket(8788)
                    KdsHub.server = s
                    Thread(KdsHubTask(0, s, db), "tordetix-kds-hub-http").apply { isDaemon = true }.start()
                }
                if (tick % 20 == 0) KdsHub.announce(db)
                KdsHub.replay(db)
                if (tick % 200 == 0) KdsHub.prune(db)
            } else {
                // Hub role is off: close the listener and free its port
                KdsHub.server?.let { runCatching { it.close() } }
                KdsHub.server = null
                // Hub discovery runs only while orders are not local-only and the device is not
                // offline.
                if (tick % 20 == 0 && db.setting("orders_local_only", "false") != "true" && !Offline.active)
                    KdsHub.learnHub(db)
            }
        }.onFailure { it.message }
        runCatching { StoreHub.tick(db) }
        tick++; Thread.sleep(3000)
    } }
        1 -> { while (true) {
        runCatching { // Skip while a screen has polled the pump for this db within the last 10 s
                    // Printing runs only when the hub role is on and the station printing mode is
                    // ALL.
                    if (KitchenPrintPump.screenDb !== db || System.currentTimeMillis() - KitchenPrintPump.screenAt >= 10_000) { if (KdsHub.isOn(db) && db.setting("station_printing_mode", "ALL") == "ALL") KitchenPrintPump.runOnce(db, true) }
            }
        Thread.sleep(3000) } }
        2 -> { while (true) {
            runCatching { Loyalty.tick(db) }
            Thread.sleep(3000) } }
        3 -> { while (true) {
            // Each cycle is guarded so a single failure never stops the relay loop
            val did = runCatching { if (db.setting("print_relay", "false") == "true") Qr.runOnce(db) else false }
                .onFailure { Qr.lastError = it.message ?: "error" }.getOrDefault(false)
            // Poll fast while the relay had work; otherwise every 2 s
            Thread.sleep(if (did) 300L else 2000L)
        } }
        else -> { Thread.sleep(15_000)
            // Starting at 0 sends the first heartbeat on the first pass after the initial 15 s
            // wait.
            var nextBeat = 0L
            while (true) {
                runCatching {
                    Support.sendCrashFile(db)                       // a staged crash goes out first
                    // A line leaves the queue only after its post returns; if the post throws, it
                    // stays at the head and is retried next cycle.
                    while (true) { val line = Support.queue.peek() ?: break; Support.post(db, line); Support.queue.poll() }
                    if (Support.screenAsk == null && System.currentTimeMillis() >= Support.nextAskCheck) {
                        // The next check time is set before the call, so a check that throws still
                        // waits 10 s.
                        Support.nextAskCheck = System.currentTimeMillis() + 10_000; Support.checkScreenAsk(db)
                    }
                    val now = System.currentTimeMillis()
                    if (now >= nextBeat) {
                        Support.post(db, Support.heartbeat(db))
                        // If the heartbeat post throws, these two lines are skipped, so the
                        // heartbeat is retried 5 s later.
                        Support.lastErrorLine = Support.pendingErrorLine
                        nextBeat = System.currentTimeMillis() + 120_000
                    }
                }.onFailure { }                                     // never let support kill itself
                Thread.sleep(5_000)
            }
        } } }
}

// Entry points of the worker threads MainActivity starts; each runs its loop above for good.
fun KdsHub.serve(db: TordetixDb) = KdsHubLoop(db, 0).run()
fun KitchenPrintPump.pump(db: TordetixDb) = KdsHubLoop(db, 1).run()
fun Loyalty.serve(db: TordetixDb) = KdsHubLoop(db, 2).run()
fun Qr.printRelay(db: TordetixDb) = KdsHubLoop(db, 3).run()
fun Support.serve(db: TordetixDb) = KdsHubLoop(db, 4).run()
