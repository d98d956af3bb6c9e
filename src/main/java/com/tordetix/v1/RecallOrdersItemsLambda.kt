package com.tordetix.v1

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// The pieces the saved-check recall list ([MainActivityKtExternalSyntheticLambda278]) builds, by
// the names it gives them.

/** A check of the recall list: the store server's check as JSON, as the running recall list's rows ([OrderRow]). */
typealias SavedCheck = JSONObject

/** The recall list's row key (kind 1: a check's id). */
typealias PizzaKtExternalSyntheticLambda1 = `PizzaKt$$ExternalSyntheticLambda1`

/** The recall list's one row while no check is listed (kind 26): "No orders", and a check picked
 *  from an earlier list ([state]) let go. */
class DriverPairLambda(private val state: MutableState<SavedCheck?>, private val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        LaunchedEffect(Unit) { state.value = null }
        Text("No orders", Modifier.padding(20.dp), color = Look.muted)
    }
}

/**
 * Check [index] of [checks] on the recall list: the first commit's row ([RecallRowContent]), its
 * time alone when it falls in [fromTime]..[toTime] (the day listed), else with its date. A tap
 * picks it ([expandedIndex]) or lets it go; a double tap opens it: an open check (or one being
 * paid) through [onRecall], any other is held in [pendingCheck] for the list to ask about.
 */
class RecallOrdersItemsLambda(
    private val checks: List<SavedCheck>, private val fromTime: Long, private val toTime: Long, private val onRecall: MainActivityKtPosScreenLambda39,
    private val pendingCheck: MutableState<SavedCheck?>, private val scope: CoroutineScope, private val db: TordetixDb,
    private val expandedIndex: MutableState<Int?>,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val c = checks[index]
        val status = c.optString("status")
        val active = status == "OPEN" || status == "PAYING"
        val picked = expandedIndex.value == index
        val whenText = { o: JSONObject ->
            val at = o.optLong("created_at") * 1000
            SimpleDateFormat(if (at in fromTime..toTime) "h:mm a" else "MM/dd h:mm a", Locale.US).format(Date(at))
        }
        val tab = remember { mutableStateOf("") }
        Surface(
            Modifier.fillMaxWidth().padding(top = 7.dp).combinedClickable(
                onDoubleClick = { if (active) onRecall(c.optString("id")) else pendingCheck.value = c },
                onClick = { expandedIndex.value = if (picked) null else index },
            ),
            shape = RoundedCornerShape(16.dp), color = if (picked) Color(0xFFEAF2FF) else Color.White,
        ) { RecallRowContent(c, c.optJSONObject("info"), whenText, db, active, status, picked, tab)() }
    }
}
