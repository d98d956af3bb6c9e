package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

/**
 * classId 0 draws the full-screen Surface and nests a copy with classId 1, which draws the body
 * inside that Surface.
 */
class OfflineOrdersDialogLambda(
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val printer: () -> PrinterConfig,
    private val close: () -> Unit,
    private val msg: MutableState<String>,
    private val rows: MutableState<List<Pair<OpenOrder, String>>>,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits equal to 2 mean no forced recomposition, so the last output is reused when the
        // composer allows.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (classId) {
            0 -> Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color(4280297005L),
                    content = rememberComposableLambda(
                        199723533,
                        true,
                        OfflineOrdersDialogLambda(scope, db, printer, close, msg, rows, 1),
                        composer,
                    ),
                    composer = composer,
                    `$changed` = 12583302,
                )
            else -> OfflineOrdersDialogBody(scope, db, printer, close, msg, rows)
        }
    }
}
