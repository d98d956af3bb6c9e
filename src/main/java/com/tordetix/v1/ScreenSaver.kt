package com.tordetix.v1

import android.view.MotionEvent
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/** Screen saver: after the store's idle minutes (store_screensaver_min, 0 = never) without a
 *  touch on either screen, the picture covers the app and the screen dims; the touch that wakes
 *  it is not passed on. A test asked by the Back Office (testAsked) shows it at once, and the
 *  answer goes back with the next station sync (testAnswer). */
object ScreenSaver {
    @Volatile var lastTouch = System.currentTimeMillis()
    var showing by mutableStateOf(false)
    /** True while the customer display holds focus. */
    @Volatile var secondFocus = false
    var testAsked by mutableStateOf(0L)
    @Volatile var testAnswer = ""
    // The gesture that woke the saver is swallowed up to its last finger lifting.
    @Volatile private var waking = false

    /** Every touch counts as activity; returns true when the touch only wakes the saver. */
    fun touch(ev: MotionEvent): Boolean {
        lastTouch = System.currentTimeMillis()
        if (showing) {
            showing = false
            waking = true
        }
        if (!waking) return false
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) waking = false
        return true
    }

    /** Dims the window while the saver shows; otherwise the system brightness applies. */
    fun applyBrightness(window: Window?) {
        val w = window ?: return
        val lp = w.attributes
        val want = if (showing) 0.05f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        if (lp.screenBrightness != want) {
            lp.screenBrightness = want
            w.attributes = lp
        }
    }
}

/** The saver itself: restaurant name and time on black, shown only while the saver is on. */
@Composable
fun ScreenSaverPicture() {
    if (!ScreenSaver.showing) return
    val now by produceState(Date()) {
        while (true) {
            delay(1000)
            value = Date()
        }
    }
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Text(ReceiptBranding.name, color = Color.White, fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.displaySmall)
            Text(SimpleDateFormat("h:mm a", Locale.US).format(now), color = Color(0xFF9AAEBB),
                style = MaterialTheme.typography.headlineMedium)
            Text("Touch to start", color = Color(0xFF9AAEBB), style = MaterialTheme.typography.titleMedium)
        }
    }
}
