package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Take the card payment with the tip, then reload the runs. */
private suspend fun driverRunsRunCard(tip: Int, db: TordetixDb, r: JSONObject, msg: MutableState<String>, done: MutableState<String>, signedOut: () -> Unit, data: MutableState<Any?>, cardBusy: MutableState<String>) {
    try {
        // Clears any earlier error first.
        msg.value = ""
        done.value = withContext(Dispatchers.IO) { driverDoorCard(tip, db, r) }
        driverRunsLoad(signedOut, db, data, msg)
    } catch (e: Exception) {
        msg.value = "Card not taken: " + (e.message ?: "try again")
    } finally {
        // Runs on both success and failure, so cardBusy never stays set and the run stops showing
        // busy.
        cardBusy.value = ""
    }
}

/** CARD on a run with no tip to ask ([TipCheck]): while no card is in flight ([cardBusy] blank), the card
 *  is taken with [tip] while [cardBusy] holds the run's check id ([driverRunsRunCard] above), then the runs
 *  reload into [data]. */
@Suppress("UNCHECKED_CAST")
fun driverRunsRunCard(scope: kotlinx.coroutines.CoroutineScope, cardBusy: MutableState<String>, db: TordetixDb, msg: MutableState<String>,
    done: MutableState<String>, signedOut: () -> Unit, data: MutableState<JSONObject?>, r: JSONObject, tip: Int) {
    if (cardBusy.value.isNotBlank()) return
    cardBusy.value = r.optString("check_id")
    scope.launch { driverRunsRunCard(tip, db, r, msg, done, signedOut, data as MutableState<Any?>, cardBusy) }
}

/** A run's CARD as [DriverContentAction] (kind 0) launches it: [run]'s card taken with [tip] ([driverRunsRunCard]
 *  above) while [cardBusy] holds the run's check id, then the runs reload into [data]; [tipScreen], when one is
 *  handed, is closed first. */
@Suppress("UNCHECKED_CAST")
internal suspend fun driverRunsBlock(tip: Int, cardBusy: MutableState<Any?>, done: MutableState<Any?>, msg: MutableState<Any?>,
    data: MutableState<Any?>, db: TordetixDb, tipScreen: MutableState<Any?>?, signedOut: () -> Unit, run: JSONObject) {
    tipScreen?.value = null
    driverRunsRunCard(tip, db, run, msg as MutableState<String>, done as MutableState<String>, signedOut, data, cardBusy as MutableState<String>)
}
