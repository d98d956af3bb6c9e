package com.tordetix.v1

import org.json.JSONObject

// Members of the station database that wait here with the receipt printer (NetworkPrinter), the
// server bank calls and the sold-out marks (SoldOut).

/** Prints the Cashier Out report on the receipt printer; returns the status to show. */
fun TordetixDb.printShiftSummary(text: String): String {
    val p = printers().firstOrNull { it.role == "Receipt" } ?: return "No receipt printer set up"
    return NetworkPrinter.printFormattedReport(p, text).fold({ "Printed" }, { "Print failed: ${it.message}" })
}

// ─── Bank (server banking on the store server) ───────────────────
suspend fun TordetixDb.openBank(cents: Int): JSONObject = bankIn(this, cents)
/** Bank out; once the user accepted card payments without tips, the close is forced past that check. */
suspend fun TordetixDb.closeBank(cents: Int, noTipOk: Boolean, force: Boolean): JSONObject = bankOut(this, cents, force || noTipOk)
/** Prints a closed bank's checkout report on the receipt printer. */
fun TordetixDb.printBankReport(report: JSONObject) {
    val p = printers().firstOrNull { it.role == "Receipt" } ?: error("No receipt printer set up")
    NetworkPrinter.printFormattedReport(p, FullService.checkoutText(report)).getOrThrow()
}

// ─── Sold out (marks kept by the store server) ───────────────────
fun TordetixDb.setMenuItemSoldOut(id: String, on: Boolean) = SoldOut.set(this, "item", id, on)
fun TordetixDb.setModifierOptionSoldOut(id: Long, on: Boolean) = SoldOut.set(this, "option", id.toString(), on)
/** Clears every sold-out mark of the last snapshot. */
fun TordetixDb.clearSoldOut() {
    SoldOut.items.keys.forEach { SoldOut.set(this, "item", it, false) }
    SoldOut.options.keys.forEach { SoldOut.set(this, "option", it.toString(), false) }
}
