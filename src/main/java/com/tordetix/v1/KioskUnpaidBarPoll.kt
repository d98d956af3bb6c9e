/*
 * Every 5 seconds, unless training mode is on (then it returns at once), fetches unpaid orders off
 * the main thread, tracks when each id was first seen, publishes those old enough to show and
 * beeps for new ones. The three states carry data between cycles, and the loop ends only when its
 * coroutine is cancelled.
 */
package com.tordetix.v1

import android.media.AudioManager
import android.media.ToneGenerator
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun kioskUnpaidPoll(
    db: TordetixDb,
    firstSeen: MutableState<Map<String, Long>>,
    orders: MutableState<List<JSONObject>>,
    beeped: MutableState<Set<String>>,
) {
    if (!Training.isOn(db)) {
        while (true) {
            if (!db.getBool("orders_local_only") && !Offline.active) {
                val unpaid: List<JSONObject>? = withContext(Dispatchers.IO) {
                    // A failed fetch yields null, so that cycle leaves all three states unchanged.
                    runCatching { Loyalty.unpaid(db) }.getOrNull()
                }
                unpaid?.let { list ->
                    val now = System.currentTimeMillis()
                    val ids: Set<String> = list.map { it.optString("id") }.toSet()
                    // Rebuilt from current ids only: vanished ids are dropped, and an id that
                    // returns restarts its clock.
                    firstSeen.value = ids.associateWith { firstSeen.value[it] ?: now }
                    // Only orders that have stayed unpaid for at least 20 seconds are shown
                    val listOrders: MutableList<JSONObject> = mutableListOf()
                    for (order in list) {
                        // getValue cannot miss, because every listed id was just keyed above.
                        val first = firstSeen.value.getValue(order.optString("id"))
                        if (now - first >= 20000L) {
                            listOrders.add(order)
                        }
                    }
                    orders.value = listOrders
                    val nowIds = orders.value.map { it.optString("id") }.toSet()
                    // Beep when an order is shown that was not shown before
                    if ((nowIds - beeped.value).isNotEmpty()) {
                        runCatching {
                            val tg = ToneGenerator(
                                AudioManager.STREAM_NOTIFICATION,
                                100,
                            )
                            tg.startTone(
                                ToneGenerator.TONE_PROP_BEEP2,
                                600,
                            )
                            // Released on its own thread after 700 ms, after the 600 ms tone ends,
                            // so the poll is not blocked.
                            Thread { Thread.sleep(700); tg.release() }.start()
                        }
                    }
                    // Holds only what is shown now, so an order that drops out and returns beeps
                    // again.
                    beeped.value = nowIds
                }
            }
            delay(5000L)
        }
    }
}
