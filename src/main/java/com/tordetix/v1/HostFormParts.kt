package com.tordetix.v1

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// What HostFormLambda's rows and keypad call: a table row's state and server, the handheld's table
// order row and its two keys, the keypad's display.

/** A table's [stateLabel] as its row shows it; "" for none. */
fun String.stateLabel(): String = com.tordetix.v1.stateLabel(this).orEmpty()

/** The table [t] is served by the employee [myId]. */
fun mine(myId: Long?, t: JSONObject): Boolean = myId != null && t.optLong("server_id", -1L) == myId

/** The handheld's table order [order] has nothing ordered: no lines on the store server and none on [ticket]. */
fun FullService.emptyTable(order: JSONObject, ticket: List<*>): Boolean =
    info(order) != null && (order.optJSONArray("lines")?.length() ?: 0) == 0 && ticket.isEmpty()

/** The red key of an empty table order: its table's party unseated and a new order of [defaultType] started ([freeTable]). */
internal fun appUpdateAction(order: JSONObject, scope: CoroutineScope, state: HandheldState, db: TordetixDb, defaultType: String): () -> Unit = {
    val info = FullService.info(order)
    scope.launch(block = HandheldScreenTask(state, info?.optString("table_label").orEmpty(), db, info?.optString("session_id"), defaultType))
}

/** The other key of a table order: back to the handheld's tables, the order kept as it is. */
@Suppress("UNUSED_PARAMETER")
internal fun soldOutAction(state: HandheldState, order: JSONObject, defaultType: String): () -> Unit = { state.dialog = "tables" }

/** The keypad's display: the text typed, as dots when [secure]. */
fun kioskKeyContent(text: String, secure: Boolean): @Composable () -> Unit = {
    Text(if (secure) "•".repeat(text.length) else text, Modifier.padding(14.dp), color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
}

/** [a] as the slot type [T] it holds, unchecked: a Kotlin cast to a function type checks its arity, and a composable
 *  lambda of the runtime answers 2 whatever its receiver, so `as @Composable ColumnScope.() -> Unit` throws. */
@Suppress("UNCHECKED_CAST")
fun <T> slot(a: Any?): T = a as T
