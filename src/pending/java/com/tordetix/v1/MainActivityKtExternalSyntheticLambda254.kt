package com.tordetix.v1

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

// Restart callback that recomposes OrderTypeDialog with the captured arguments.
class MainActivityKtExternalSyntheticLambda254(
    val db: TordetixDb,
    val onSelect: (SplitPricing) -> Unit,
    val onDismiss: () -> Unit,
    val orderInfo: OrderInfo,
    val onDone: () -> Unit,
    val onApplySplit: (Boolean, Map<Int, String>) -> Unit,
    val changed: Int,
    val classId: Int,
) : kotlin.jvm.functions.Function2<Composer, Int, Unit> {
    /**
     * Compose calls this to redraw the dialog. The second argument is ignored, and the low bit of
     * the captured changed mask is set to force the recomposition.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (classId) {
            0 -> OrderTypeDialog(db, onSelect, onDismiss, orderInfo, onDone, onApplySplit, p1, AnchoredGroupPath.updateChangedFlags(changed.or(1)))
            else -> OrderTypeDialog(db, onSelect, onDismiss, orderInfo, onDone, onApplySplit, p1, AnchoredGroupPath.updateChangedFlags(changed.or(1)))
        }
    }
}
