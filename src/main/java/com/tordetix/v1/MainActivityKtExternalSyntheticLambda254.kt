package com.tordetix.v1

import androidx.compose.runtime.Composable

// Restart callback that recomposes OrderTypeDialog with the captured arguments.
class MainActivityKtExternalSyntheticLambda254(
    val db: TordetixDb,
    val onSelect: (SplitPricing) -> Unit,
    val onDismiss: () -> Unit,
    val orderInfo: OrderInfo,
    val onDone: () -> Unit,
    val onApplySplit: (Boolean, Map<Int, String>) -> Unit,
    val classId: Int,
) {
    /** Redraws the dialog with the captured arguments. */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> OrderTypeDialog(db, onSelect, onDismiss, orderInfo, onDone, onApplySplit)
            else -> OrderTypeDialog(db, onSelect, onDismiss, orderInfo, onDone, onApplySplit)
        }
    }
}
