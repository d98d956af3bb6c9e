package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Members of the station database that wait here with the server bank calls (BankIn, BankOut)
// and the bank checkout text.

// ─── Bank (server banking on the store server) ───────────────────
/** Bank in with [cents] counted, through the first commit's bank-in work ([GuardWork]). */
suspend fun TordetixDb.openBank(cents: Int) = GuardWork({}, this, cents).run()
/** Bank out; once the user accepted card payments without tips, the close is forced past that check. */
suspend fun TordetixDb.closeBank(cents: Int, noTipOk: Boolean, force: Boolean): JSONObject = bankOut(this, cents, force || noTipOk)
/** Prints a closed bank's checkout report on the receipt printer. */
fun TordetixDb.printBankReport(report: JSONObject) {
    val p = printers().firstOrNull { it.role == "Receipt" } ?: error("No receipt printer set up")
    NetworkPrinter.printFormattedReport(p, FullService.checkoutText(report)).getOrThrow()
}

/** Marks the card payment of order [orderNo] as having no tip, on purpose, so that the server's
 *  bank out stops asking for its tip ([cents] the bank's counted cash, sent along). */
suspend fun TordetixDb.markNoTipOk(orderNo: String, cents: Int): JSONObject = withContext(Dispatchers.IO) {
    Loyalty.call(Loyalty.connection(this@markNoTipOk), "/api/v2/banks/no-tip",
        FullService.whoBody(this@markNoTipOk).put("order_no", orderNo).put("counted_cents", cents))
}
