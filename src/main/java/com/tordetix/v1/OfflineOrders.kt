package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * OFFLINE ORDERS • THIS DEVICE: the orders kept on this register over the last day
 * ([loadOfflineOrdersRecent], reloaded every 5 s by [refreshOfflineOrdersRows]), each printable
 * on [printer].
 */
@Composable
fun OfflineOrdersDialog(db: TordetixDb, printer: () -> PrinterConfig, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    val msg = remember { mutableStateOf("") }
    val rows = remember { mutableStateOf<List<Pair<OpenOrder, String>>>(emptyList()) }
    LaunchedEffect(db) {
        rows.value = withContext(Dispatchers.IO) { loadOfflineOrdersRecent(db) }
        refreshOfflineOrdersRows(db, rows)
    }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) { OfflineOrdersDialogLambda(scope, db, printer, close, msg, rows, 0)() }
}

/** The rows of [OfflineOrdersDialogBody], each an [OfflineOrderItem]: the first commit's LoyaltyLambda23 (kind 12), as the list's content. */
class LoyaltyItemsLambda(
    rows: MutableState<List<Pair<OpenOrder, String>>>,
    msg: MutableState<String>,
    db: TordetixDb,
    printer: () -> PrinterConfig,
    scope: CoroutineScope,
) : (LazyListScope) -> Unit {
    private val rowsOf = LoyaltyLambda23(rows, msg, db, printer, scope)
    override fun invoke(list: LazyListScope) { rowsOf(list) }
}

/** The card of an order kept here ([OfflineOrderItem]): number, state, total, the customer of its [info], whether it
 *  went up yet ([source]), and PRINT CHECK ([loadOfflinePrintMessage]: a paid receipt for a closed order, else a
 *  guest check). */
class DriverQrDialogBody(
    private val order: OpenOrder,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val printer: () -> PrinterConfig,
    private val info: OrderInfo,
    private val source: String,
    private val msg: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Row(Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("#${order.orderNo} \u2022 ${order.status} \u2022 ${money(Math.round(order.total * 100))}" +
                listOf(info.type, info.name).filter { it.isNotBlank() }.joinToString("") { " \u2022 $it" } + " \u2022 $source",
                Modifier.weight(1f), color = Color(0xFF17202B))
            OutlinedButton(AppUpdateSyntheticLambda1(order, scope, msg, printer, db, 18), content = `ComposableSingletons$OfflineKt`.lambda_2)
        }
    }
}
