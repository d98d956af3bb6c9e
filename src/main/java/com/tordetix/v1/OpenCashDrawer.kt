package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Send the cash-drawer kick to the first configured Receipt printer and
 * report the outcome in the banner.
 * No-op (banner note) when there's no receipt printer. */
private suspend fun openCashDrawer(db: TordetixDb, bannerDelegate: MutableState<String>) {
    // Role match ignores case; only the first matching printer gets the kick.
    val receipt = db.printers().firstOrNull { p -> p.role.equals("Receipt", true) }
    val result = withContext(Dispatchers.IO) {
        // A missing or non-numeric drawer_pin falls back to 0.
        if (receipt == null) null else NetworkPrinter.openDrawer(receipt, (db.setting("drawer_pin", "0").toIntOrNull() ?: 0))
    }
    // A failed call counts as failure.
    val attempted = receipt != null && result?.isSuccess == true
    val msg = when {
        receipt == null -> "No receipt printer configured"
        attempted -> "Cash drawer opened"
        else -> "Drawer open failed"
    }
    bannerDelegate.value = msg
}

// --- open the cash drawer through the network printer ---
private suspend fun openCashDrawer(config: PrinterConfig, pin: Int) {
    // Suspends until openDrawer returns; anything it throws reaches the caller.
    NetworkPrinter.openDrawer(config, pin)
}

/** The drawer settings' drawer test ([LookSyncAction] kind 3): the kick through the receipt
 *  printer ([openCashDrawer]), its outcome in [banner]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal suspend fun drawerSettingsAction(db: TordetixDb, shown: MutableState<Any?>, banner: MutableState<Any?>) =
    openCashDrawer(db, banner as MutableState<String>)
