/*
 * Renders the card for one recalled order in a lazy list. The card is shown grey and cannot be
 * clicked when the order is not OPEN or is open on another station. A click sets the shared busy
 * flag and calls openForEdit on the IO dispatcher with the order's id. The result then goes to the
 * open callback, or the error state gets a message, and busy is cleared either way. The top-level
 * function casts the untyped list and states to their typed forms and returns the item lambda.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Recall order-ticket card (one per recalled order).
 */
internal class HandheldRecallItem(
    private val items: ArrayList<JSONObject>,
    private val db: TordetixDb,
    private val scope: CoroutineScope,
    private val open: (JSONObject) -> Unit,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, or the ArrayList lookup throws.
        val o = items[index]
        val info = o.optJSONObject("info")
        val openOnRaw = o.optString("open_on")
        // This stays empty when open_on is blank or names this station. The station comes from the
        // station_name setting, and a blank setting falls back to "Station 1". For example,
        // open_on "Station 2" at Station 1 yields "Station 2".
        val openOnOtherStation = if (openOnRaw.isBlank()) "" else {
            val myStation = db.setting("station_name", "Station 1").takeIf { it.isNotBlank() } ?: "Station 1"
            if (openOnRaw == myStation) "" else openOnRaw
        }
        val status = o.optString("status")
        // For example, status "CLOSED", or an order open on another station, gives a grey card
        // that cannot be clicked.
        val viewOnly = status != "OPEN" || openOnOtherStation.isNotBlank()
        val cardBg = if (viewOnly) Color(0xFF9AA5AE) else Color.White
        // While busy, clicks are disabled, so a second open cannot start while one is loading.
        val clickEnabled = !viewOnly && !busy.value
        val onCardClick: () -> Unit = remember(scope, db, o, open) {
            {
                busy.value = true
                scope.launch {
                    val res = runCatching {
                        // openForEdit runs off the main thread, and runCatching turns any
                        // exception it throws into a failure result.
                        withContext(Dispatchers.IO) {
                            openForEdit(db, o.optString("id"))
                        }
                    }
                    res.onSuccess(open).onFailure { error.value = "Could not open: ${it.message}" }
                    // Busy is reset after both success and failure, so the cards become clickable
                    // again.
                    busy.value = false
                }
            }
        }

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = clickEnabled, onClick = onCardClick),
            shape = RoundedCornerShape(10.dp),
            color = cardBg,
        ) {
            RecallOrderTicketDetail(info, o, openOnOtherStation, viewOnly)
        }
    }
}

/** [HandheldRecallItem] on the recall list's values as the table map's callbacks ([TablesLambda14]) hold them:
 *  the card of the list item at an index. */
@Suppress("UNCHECKED_CAST")
internal fun HandheldRecallItemContent(
    items: ArrayList<*>, db: TordetixDb, scope: CoroutineScope, open: (Any?) -> Unit, busy: MutableState<*>, error: MutableState<*>,
): @Composable LazyItemScope.(Int) -> Unit {
    // The casts are unchecked, so a wrong element or state type only fails with ClassCastException
    // later, when the value is used.
    val card = HandheldRecallItem(items as ArrayList<JSONObject>, db, scope, open, busy as MutableState<Boolean>, error as MutableState<String>)
    // Each call runs the card's invoke extension inside the caller's LazyItemScope.
    return { index -> with(card) { invoke(index) } }
}
