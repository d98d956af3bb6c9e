/*
 * Once a second, a loop decides whether the screen saver shows and then sets the window brightness
 * to match. A pending Back Office test comes first; otherwise idle time is measured against the
 * store setting. The picture itself draws over the app.
 */
package com.tordetix.v1

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/** Watches for idle time and tests, and draws the saver over the app. */
@Composable
fun ScreenSaverLayer(db: TordetixDb) {
    val activity = LocalContext.current as? Activity
    LaunchedEffect(db) {
        while (true) {
            val asked = ScreenSaver.testAsked
            if (asked > 0) {
                // Cleared on reading, so each test is shown and answered once.
                ScreenSaver.testAsked = 0L
                ScreenSaver.showing = true
                // The answer is the test's number, "shown" and the local time.
                ScreenSaver.testAnswer = "$asked shown " + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
            } else if (!ScreenSaver.showing && !ScreenSaver.secondFocus) {
                // A blank or non-numeric setting counts as 0, which means never.
                val minutes = db.setting("store_screensaver_min", "0").trim().toIntOrNull() ?: 0
                // For example, 5 minutes is 300,000 ms since the last touch.
                if (minutes > 0 && System.currentTimeMillis() - ScreenSaver.lastTouch >= minutes * 60_000L) ScreenSaver.showing = true
            }
            // Runs on every pass, so brightness follows a touch within a second.
            ScreenSaver.applyBrightness(activity?.window)
            delay(1000)
        }
    }
    ScreenSaverPicture()
}
