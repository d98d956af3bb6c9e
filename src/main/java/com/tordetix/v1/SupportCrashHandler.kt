package com.tordetix.v1

import android.util.Log
import java.io.File
import java.util.Date

/** Wraps the existing crash handler: the crash is written to a file so a
 *  later start can report it, then passed on to the previous handler. */
internal class SupportCrashHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val activity: MainActivity
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Wrapped so a failed write still reaches the previous handler; the stack trace is capped
        // at 60000 characters.
        runCatching {
            // best-effort write only; the upload happens later
            File(activity.filesDir, "support_crash.txt").writeText(
                "App ${AppInfo.version} crashed ${Date()} on thread ${t.name}\n" +
                    Log.getStackTraceString(e).take(60000))
        }
        // With no previous handler, nothing further happens after the file write.
        defaultHandler?.uncaughtException(t, e)
    }
}

/** The name MainActivity installs the crash handler under. */
internal typealias SupportUncaughtHandler = SupportCrashHandler
