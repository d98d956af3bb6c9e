package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Orders with tip_percents open the tip picker; the rest go straight to
// the card charge with no tip.
class TipCheck(private val scope: CoroutineScope, private val cardBusy: MutableState<String>, private val db: TordetixDb, private val msg: MutableState<String>, private val done: MutableState<String>, private val signedOut: () -> Unit, private val data: MutableState<JSONObject?>, private val tipFor: MutableState<JSONObject?>, private val order: JSONObject) : () -> Unit {
    override fun invoke() {
        // A missing or empty tip_percents counts as length zero, so the card is charged at once
        // with tip 0. Each tap does only one of the two.
        val pcts = order.optJSONArray("tip_percents"); if ((pcts?.length() ?: 0) > 0) tipFor.value = order
        else driverRunsRunCard(scope, cardBusy, db, msg, done, signedOut, data, order, 0)
    }
}
