package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Draws the order at index in rows as a white card. The card body gets the order, its source
 * string, the decoded note and msg for results.
 */
class OfflineOrderItem(
    private val rows: MutableState<List<Pair<OpenOrder, String>>>,
    private val msg: MutableState<String>,
    private val db: TordetixDb,
    private val printer: () -> PrinterConfig,
    private val scope: CoroutineScope,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Skip when the index is unchanged and nothing else asks for recomposition.
        var dirty = changed
        // If the caller left the index change bits unset, compare index with the last composition
        // and record changed (32) or unchanged (16).
        if ((changed and 0x30) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        if ((dirty and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Reading rows.value here makes the item recompose when the list is replaced. Index must
        // be below its size.
        val entry = rows.value[index]
        val order = entry.first
        val source = entry.second
        val info = decodeOrderInfo(order.orderNote)
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            color = Color.White,
            content = rememberComposableLambda(
                -1288794946,
                true,
                DriverQrDialogBody(order, scope, db, printer, info, source, msg),
                composer,
            ),
            composer = composer,
            `$changed` = 12583302,
        )
    }
}
