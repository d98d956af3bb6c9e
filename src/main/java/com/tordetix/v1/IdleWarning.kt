package com.tordetix.v1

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
    // Resetting the touch time here keeps a stale timestamp from raising the warning at once.
    IdleWatch.lastTouch = System.currentTimeMillis()
    while (true) {
        // The setting is read on every tick, so a change applies without a restart.
        val secs = db.setting("store_idle_order_seconds", "30")
            .toIntOrNull()?.coerceIn(0, 600) ?: 30
        // Integer division rounds down, so 2,999 ms counts as 2 seconds.
        val idleFor = (System.currentTimeMillis() - IdleWatch.lastTouch) / 1000
        idle.longValue = idleFor
        show.value = secs > 0 && idleFor >= secs
        delay(1_000)
    }
}
