package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * One class serves four dialogs. classId 0 shows offline orders, 1 store settings, 2 no-sale, and
 * any other value the cashier shift.
 */
class OfflineDialogLambda(
    private val db: TordetixDb,
    private val printer: () -> PrinterConfig,
    private val close: () -> Unit,
    private val flags: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            // Bit 0 is set so the chosen dialog recomposes instead of skipping.
            0 -> OfflineOrdersDialog(db, printer, close, composer, updateChangedFlags(flags or 1))
            1 -> StoreSettingsDialog(db, printer, close, composer, updateChangedFlags(flags or 1))
            2 -> NoSaleDialog(db, printer, close, composer, updateChangedFlags(flags or 1))
            else -> CashierShiftDialog(db, printer, close, composer, updateChangedFlags(flags or 1))
        }
    }
}
