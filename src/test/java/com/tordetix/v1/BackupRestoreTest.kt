/*
 * Writes plain text under a backup file name in the app directory, restores it through
 * restoreBackup with the test's message and busy states, and checks that the integrity check
 * blocks it and no file is left staged.
 */
package com.tordetix.v1

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Restoring a local backup as the station settings do it: staged for the next start only when it passes the integrity check. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val message = mutableStateOf("")
    private val busy = mutableStateOf(true)
    /**
     * The test asserts this file does not exist after a blocked restore.
     */
    private val staged = File(AppInfo.dir(context), "restore-pending.sqlite")

    @Test fun damagedBackupIsNotStaged() = runBlocking {
        // The file exists but holds text, not a database, so it cannot pass the integrity check.
        File(AppInfo.dir(context), "tordetix-20260102-000000-000.sqlite").writeText("not a database")
        restoreBackup(context, "tordetix-20260102-000000-000.sqlite", message, busy)
        // The message is matched word for word, so changing its wording breaks this test.
        assertEquals("Restore blocked: backup integrity check failed", message.value)
        assertFalse(staged.exists())
    }
}
