/*
 * Builds one run's row in a lazy list: item i is marked busy while its check id is the one held in
 * cardBusy, and DriverRunCard receives cash, QR, tip-card and take-card handlers remembered per
 * run.
 */
package com.tordetix.v1

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Click handler that selects run r in the given state (0 = cash, 1 = QR). */
private fun driverRunsClearLambda(r: JSONObject, state: MutableState<JSONObject?>, key: Int): () -> Unit {
    // Both branches return a closure that stores r into the given state, so which prompt opens
    // depends only on the state passed in.
    return when (key) {
        0 -> { { state.value = r } }
        else -> { { state.value = r } }
    }
}

@Composable
fun LazyItemScope.DriverRunsItem(items: ArrayList<JSONObject>, i: Int, ctx: Context, db: TordetixDb, scope: CoroutineScope, signedOut: () -> Unit, cardBusy: MutableState<String>, cashFor: MutableState<JSONObject?>, qrFor: MutableState<JSONObject?>, tipFor: MutableState<JSONObject?>, msg: MutableState<String>, done: MutableState<String>, data: MutableState<JSONObject?>) {
    val r = items.get(i)
    val busy = cardBusy.value == r.optString("check_id")
    // Remembered against r so the handlers are rebuilt only when the row's run object changes.
    val onCash = remember(r) { driverRunsClearLambda(r, cashFor, 0) }
    val onQr = remember(r) { driverRunsClearLambda(r, qrFor, 1) }
    val onTipCard = remember(r, scope, db, signedOut) { driverRunsTipLambda(tipFor, cardBusy, msg, done, data, db, signedOut, scope, r) }
    val onTakeCard = remember(scope, db, r, signedOut) { driverRunsCardLambda(scope, r, db, done, signedOut, data, msg) }
    DriverRunCard(ctx, db, r, busy, onCash, onQr, onTipCard, onTakeCard)
}
