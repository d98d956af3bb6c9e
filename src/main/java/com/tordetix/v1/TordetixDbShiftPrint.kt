package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Members of the station database for the receipt printer (NetworkPrinter) and the sold-out
// marks (SoldOut).

/** Prints the Cashier Out report on the receipt printer (off the main thread); returns the
 *  status to show. */
suspend fun TordetixDb.printShiftSummary(text: String): String = withContext(Dispatchers.IO) {
    val p = printers().firstOrNull { it.role == "Receipt" } ?: return@withContext "No receipt printer set up"
    NetworkPrinter.printFormattedReport(p, text).fold({ "Printed" }, { "Print failed: ${it.message}" })
}

// ─── Sold out (marks kept by the store server) ───────────────────
fun TordetixDb.setMenuItemSoldOut(id: String, on: Boolean) = SoldOut.set(this, "item", id, on)
fun TordetixDb.setModifierOptionSoldOut(id: Long, on: Boolean) = SoldOut.set(this, "option", id.toString(), on)
/** Clears every sold-out mark of the last snapshot. */
fun TordetixDb.clearSoldOut() {
    SoldOut.items.keys.forEach { SoldOut.set(this, "item", it, false) }
    SoldOut.options.keys.forEach { SoldOut.set(this, "option", it.toString(), false) }
}
