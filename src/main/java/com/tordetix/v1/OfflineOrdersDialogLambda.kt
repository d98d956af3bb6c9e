/*
 * Wraps the offline orders view in two steps. With classId 0 it draws a full-screen dark Surface,
 * and inside it a new instance with classId 1 renders OfflineOrdersDialogBody using the same
 * arguments.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

class OfflineOrdersDialogLambda(
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val printer: () -> PrinterConfig,
    private val close: () -> Unit,
    private val msg: MutableState<String>,
    private val rows: MutableState<List<Pair<OpenOrder, String>>>,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color(4280297005L),
                    content = { OfflineOrdersDialogLambda(scope, db, printer, close, msg, rows, 1)() },
                )
            else -> OfflineOrdersDialogBody(scope, db, printer, close, msg, rows)
        }
    }
}
