/*
 * Shows one of four dialogs, chosen by classId, with the same database, printer supplier and close
 * callback: 0 offline orders, 1 store settings, 2 no sale, and any other value cashier shift.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class OfflineDialogLambda(
    private val db: TordetixDb,
    private val printer: () -> PrinterConfig,
    private val close: () -> Unit,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> OfflineOrdersDialog(db, printer, close)
            1 -> StoreSettingsDialog(db, printer, close)
            2 -> NoSaleDialog(db, printer, close)
            else -> CashierShiftDialog(db, printer, close)
        }
    }
}
