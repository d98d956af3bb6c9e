/*
 * Recomposes TableMapPanel, passing the captured db, map and four callbacks unchanged. Each
 * recomposition therefore sees the same captured arguments.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import java.util.LinkedHashMap

// Restart lambda for TableMapPanel.
class TablesLambda38(
    val db: TordetixDb,
    val map: LinkedHashMap<*, *>,
    val onOpen: MainActivityLambda106,
    val onAction: MainActivityLambda83,
    val onClose: Function0<Unit>,
    val onSelect: Function1<Any?, Unit>,
) {
    @Composable
    operator fun invoke() {
        TableMapPanel(db, map, onOpen, onAction, onClose, onSelect)
    }
}
