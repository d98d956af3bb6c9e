/*
 * Covers the order screen with a red full-screen warning when an open order has gone untouched too
 * long. IdleWarning remembers two states, the visibility flag and the idle seconds, and hands both
 * to idleWatch, which rewrites them once a second. IdleWarningBody reads the seconds, so it
 * redraws as they change, and it receives the same flag as dismissed. The idle time is measured
 * from the shared IdleWatch.lastTouch timestamp.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Idle-order watch: when inactive, hides the warning and returns. Otherwise marks a
 *  touch now, then once a second publishes the whole seconds since the last touch into
 *  `idle` and shows the warning once store_idle_order_seconds (0..600, default 30;
 *  0 disables it) has elapsed. */
suspend fun idleWatch(
    active: Boolean,
    db: TordetixDb,
    show: MutableState<Boolean>,
    idle: MutableLongState
) {
    if (!active) { show.value = false; return }
    IdleWatch.lastTouch = System.currentTimeMillis()
    while (true) {
        // The setting is re-read on every tick, so a change takes effect within a second. Text
        // that is not a number falls back to 30, and a value of 900 is clamped to 600.
        val secs = db.setting("store_idle_order_seconds", "30")
            .toIntOrNull()?.coerceIn(0, 600) ?: 30
        // Integer division drops the remainder, so 59,999 ms of idle time counts as 59 seconds and
        // the warning waits for the full threshold.
        val idleFor = (System.currentTimeMillis() - IdleWatch.lastTouch) / 1000
        idle.longValue = idleFor
        show.value = secs > 0 && idleFor >= secs
        delay(1_000)
    }
}

/** The idle-order warning over the order screen: [idleWatch] runs while [active] (an order on
 *  the ticket), and its warning covers the screen until BACK TO THE ORDER. */
@Composable
fun IdleWarning(db: TordetixDb, active: Boolean, orderNo: String) {
    // The flag is typed Any? so it can be passed as dismissed to IdleWarningBody. It is cast back
    // for idleWatch and tested with == true here.
    val show = remember { mutableStateOf<Any?>(false) }
    val idle = remember { mutableLongStateOf(0L) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(active) { idleWatch(active, db, show as MutableState<Boolean>, idle) }
    // Reading show here makes this recompose whenever a tick changes it, so the red box appears
    // and disappears with each tick's result.
    if (show.value == true) Box(Modifier.fillMaxSize().background(Color(0xFFB3261E))) {
        IdleWarningBody(orderNo, idle, show)
    }
}

/** The warning itself (the first commit's `TableMapPanelLambda2` branch 4). */
@Composable
fun IdleWarningBody(orderNo: String, idleSeconds: MutableLongState, dismissed: MutableState<Any?>) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        val white = Color.White
        Text("\u26a0", color = white, fontSize = 90.sp)
        val heading = if (orderNo.isBlank()) "OPEN ORDER NOT FINISHED"
            else "ORDER #" + orderNo + " IS STILL OPEN"
        Text(heading, color = white, fontSize = 48.sp, fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center, lineHeight = 54.sp)
        Spacer(Modifier.height(14.dp))
        // From 60 seconds up, the time shows as minutes and seconds: 125 gives 2 min 5 s, while 45
        // gives 45 seconds.
        val idleText = if (idleSeconds.longValue >= 60L) {
            "${idleSeconds.longValue / 60} min ${idleSeconds.longValue % 60} s"
        } else {
            "${idleSeconds.longValue} seconds"
        }
        Text("Nobody has touched it for " + idleText + ".", color = white, fontSize = 26.sp,
            textAlign = TextAlign.Center)
        Text("Finish it - SEND, PAY or SAVE - or CLEAR it.", color = white, fontSize = 30.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, lineHeight = 36.sp)
        Spacer(Modifier.height(28.dp))
        // remember keeps one handler instance across the per-second recompositions.
        val onDismiss = remember { HostLambda0(dismissed, 17) }
        Button(onDismiss, Modifier.height(72.dp).widthIn(min = 320.dp),
            colors = ButtonDefaults.buttonColors(containerColor = white),
            content = `ComposableSingletons$IdleWarningKt`.lambda_1)
    }
}
