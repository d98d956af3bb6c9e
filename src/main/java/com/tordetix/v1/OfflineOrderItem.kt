/*
 * Draws one row of the offline orders list as a white card with rounded corners. The row pairs an
 * order with its status text. The order's note is decoded by decodeOrderInfo, and
 * DriverQrDialogBody fills the card using the order, the decoded info, the status, the coroutine
 * scope and the shared message state.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

class OfflineOrderItem(
    private val rows: MutableState<List<Pair<OpenOrder, String>>>,
    private val msg: MutableState<String>,
    private val db: TordetixDb,
    private val printer: () -> PrinterConfig,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // The row is looked up in rows.value during composition, so index must be a valid position
        // in the list as it is now.
        val entry = rows.value[index]
        val order = entry.first
        val source = entry.second
        val info = decodeOrderInfo(order.orderNote)
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            color = Color.White,
            content = { DriverQrDialogBody(order, scope, db, printer, info, source, msg)() },
        )
    }
}
