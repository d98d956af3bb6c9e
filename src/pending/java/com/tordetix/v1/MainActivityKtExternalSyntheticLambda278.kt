package com.tordetix.v1

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.`DateRangePickerKt$VerticalMonthsList$1$2$1$1$1$1$1$1`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$4$1`
import kotlinx.coroutines.CoroutineScope

// Builds the recall-orders list: a placeholder row when empty, then one row per saved check.
class MainActivityKtExternalSyntheticLambda278(
    val checks: List<SavedCheck>, val selectedCheck: MutableState<SavedCheck?>, val fromTime: Long, val toTime: Long, val onRecall: MainActivityKtPosScreenLambda39, val pendingCheck: MutableState<SavedCheck?>, val scope: CoroutineScope, val db: TordetixDb, val expandedIndex: MutableState<Int?>,
) : kotlin.jvm.functions.Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // An empty list still reaches items() below with a count of zero, so only the placeholder
        // row shows.
        if (checks.isEmpty()) p1.item(content = ComposableLambdaImpl(916605566, DriverPairLambda(selectedCheck, 26), true))
        val keyOf = PizzaKtExternalSyntheticLambda1(1)
        // Each row's key comes from its check. Keys must stay distinct, because lazy lists reject
        // a repeated key, and stable keys keep row state with its check when the list changes.
        p1.items(
            count = checks.size,
            key = `AndroidPopup_androidKt$Popup$4$1`(21, keyOf, checks) as (Int) -> Any,
            contentType = `DateRangePickerKt$VerticalMonthsList$1$2$1$1$1$1$1$1`(8, checks) as (Int) -> Any?,
            itemContent = ComposableLambdaImpl(-632812321, RecallOrdersItemsLambda(checks, fromTime, toTime, onRecall, pendingCheck, scope, db, expandedIndex), true),
        )
    }
}
