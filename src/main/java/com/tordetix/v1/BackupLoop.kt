package com.tordetix.v1

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Outside training mode, checks every six hours and writes a new backup
// unless the newest one on disk is less than a day old.
suspend fun Context.runBackupLoop(db: TordetixDb) {
    // Training mode is checked once at start; turning it on later does not stop the loop.
    if (Training.isOn(db)) return
    while (true) {
        withContext(Dispatchers.IO) {
            // Holding AppInfo.guard keeps the newest-file check and the create step from
            // interleaving with other work on the same lock.
            synchronized(AppInfo.guard) {
                val newest = AppInfo.backups(this@runBackupLoop).firstOrNull()
                // 86,400,000 ms is 24 hours.
                if (newest == null || System.currentTimeMillis() - newest.lastModified() >= 86_400_000L) {
                    AppInfo.create(this@runBackupLoop, db)
                }
            }
        }
        // 6 × 60 × 60 × 1000 = 21,600,000 ms, or six hours. The first check runs right away,
        // before any wait.
        kotlinx.coroutines.delay(6 * 60 * 60 * 1000L)
    }
}
