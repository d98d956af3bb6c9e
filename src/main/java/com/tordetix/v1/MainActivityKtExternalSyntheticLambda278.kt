/*
 * Fills the recall-orders lazy list from the captured checks and shared state. An empty list gets
 * a single placeholder item. Each check then becomes one keyed row built by
 * RecallOrdersItemsLambda, which shares the selection, pending-check and expanded-index state.
 */
package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Builds the recall-orders list: a placeholder row when empty, then one row per saved check.
class MainActivityKtExternalSyntheticLambda278(
    val checks: List<SavedCheck>, val selectedCheck: MutableState<SavedCheck?>, val fromTime: Long, val toTime: Long, val onRecall: MainActivityKtPosScreenLambda39, val pendingCheck: MutableState<SavedCheck?>, val scope: CoroutineScope, val db: TordetixDb, val expandedIndex: MutableState<Int?>,
) : kotlin.jvm.functions.Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // When checks is empty, the items call below adds no rows, so only this placeholder is
        // shown.
        if (checks.isEmpty()) p1.item { DriverPairLambda(selectedCheck, 26)(this) }
        // Compose needs row keys to be unique, so two checks with the same key would throw.
        val keyOf = PizzaKtExternalSyntheticLambda1(1)
        p1.items(
            count = checks.size,
            key = { index -> keyOf(checks[index]) },
            contentType = { null },
            itemContent = { index -> RecallOrdersItemsLambda(checks, fromTime, toTime, onRecall, pendingCheck, scope, db, expandedIndex)(this, index) },
        )
    }
}
