package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// The server's bank as the register shows and prints it: the BANK dialog's flags and the
// checkout report of a closed bank.

private var bankShown by mutableStateOf(false)
private var bankCheckoutShown by mutableStateOf(false)

/** True while the BANK dialog (bank in / bank out) is open. */
var FullService.showBank: Boolean
    get() = bankShown
    set(value) { bankShown = value }

/** True while a closed bank's checkout report is on screen. */
var FullService.checkoutShown: Boolean
    get() = bankCheckoutShown
    set(value) { bankCheckoutShown = value }

/** A closed bank's checkout report (as the server answers BANK OUT, or that answer's "report") as
 *  report text: the start, the cash taken and card tips, then what the bank should hold against
 *  what was counted. */
fun FullService.checkoutText(answer: JSONObject): String = (answer.optJSONObject("report") ?: answer).let { report -> StringBuilder()
    .append("SERVER CHECKOUT\n")
    .append("Starting bank|" + Staff.money(report.optLong("start_cents"))).append('\n')
    .append("Cash sales|" + Staff.money(report.optLong("cash_sales_cents"))).append('\n')
    .append("Card tips|" + Staff.money(report.optLong("card_tips_cents"))).append('\n')
    .append("----\n")
    .append("Expected in bank|" + Staff.money(report.optLong("expected_cents"))).append('\n')
    .append("Counted|" + Staff.money(report.optLong("counted_cents"))).append('\n')
    .append("[[B]]Over / short|" + Staff.money(report.optLong("over_short_cents"))).append('\n')
    .toString() }

/** The body of a bank call (BANK IN / BANK OUT): the signed-in server (name and id) and the
 *  station the call comes from. */
fun FullService.whoBody(db: TordetixDb): JSONObject = who().let { (name, id) ->
    JSONObject().put("employee", name).put("employee_id", id ?: JSONObject.NULL)
        .put("station_id", Loyalty.station(db))
}

/** After an order is sent or paid under full service, its server is signed out ([onSignOut]) so
 *  the next server signs in, once the sign-out bar ([SignOutBar]) has counted 5 s down; a press
 *  keeps them signed in. A cashier or a manager working the floor stays signed in, and counter
 *  service never signs out here. A handheld's call ([handheld]) signs out alike. */
fun FullService.signOutAfterOrder(
    db: TordetixDb, @Suppress("UNUSED_PARAMETER") scope: CoroutineScope, onSignOut: () -> Unit, @Suppress("UNUSED_PARAMETER") handheld: Boolean,
) {
    if (on(db) && !isCashier() && !managerFree(db)) {
        SignOutCountdown.name = who().first
        SignOutCountdown.action = onSignOut
        SignOutCountdown.left = 5
    }
}

/** Sends what this register still holds for the store server, so that the server's bank and
 *  reports count it: the card answers kept while the server was away ([CardAnswers]). Throws
 *  when the server refuses. */
fun FullService.flushNow(db: TordetixDb) = CardAnswers.flush(db, TorvizoCard::run)
