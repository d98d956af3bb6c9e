/*
 * Loops forever on the caller's coroutine, fetching on the IO dispatcher and writing the results
 * into four Compose states. seen keeps the online_id set from the last good poll, and a failed
 * load leaves every state untouched until the next round.
 */
package com.tordetix.v1

import android.media.AudioManager
import android.media.ToneGenerator
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Polls every 5 s for pending online orders unless orders are kept local
 * or the app is offline; does nothing in training mode.
 * New order arrivals beep once.
 */
internal suspend fun pollOrders(
    db: TordetixDb,
    seen: MutableState<Set<String>>,
    orders: MutableState<JSONArray?>,
    reasons: MutableState<JSONArray?>,
    showing: MutableState<JSONObject?>,
) {
    if (Training.isOn(db)) return   // no polling in training mode
    while (true) {
        if (db.getSetting("orders_local_only", "false") != "true" && !Offline.active) {
            val data = withContext(Dispatchers.IO) { loadPendingOrders(db) }
            if (data != null) {
                val list = data.first
                val rs = data.second
                val now = (0 until list.length()).map { list.getJSONObject(it).optString("online_id") }.toSet()
                // Beeps only for ids not seen last time: {A} followed by {A, B} beeps, but {A, B}
                // followed by {A} does not.
                if ((now - seen.value).isNotEmpty()) {
                    try { val tone = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100)
                        tone.startTone(ToneGenerator.TONE_PROP_BEEP2, 600)
                        // The tone is released on its own thread after 700 ms, past the 600 ms
                        // tone, so the loop is not held up.
                        Thread { Thread.sleep(700); tone.release() }.start()
                    } catch (e: Throwable) {}
                }
                seen.value = now; orders.value = list; reasons.value = rs
                val open = showing.value
                // Re-points an open order at its fresh copy, or sets it to null once the order has
                // left the list.
                if (open != null) showing.value = (0 until list.length()).map { list.getJSONObject(it) }
                    .firstOrNull { it.optString("online_id") == open.optString("online_id") }
            }
        }
        delay(5000)
    }
}
