package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONObject

// Who works this register and whose drawer takes its cash: the FullService members the
// register home and the cash checks read.

/** The signed-in employee as the server's name (short name, blank when nobody) and id. */
fun FullService.who(): Pair<String, Long?> =
    Employees.current?.let { Employees.shortName(it) to it.id } ?: ("" to null)

/** True when the signed-in employee has the CASHIER role: a cashier takes money into the
 *  station's drawer instead of banking their own. */
fun FullService.isCashier(): Boolean = Employees.current?.role == "CASHIER"

/** How servers take money: under full service each server banks their own cash ("BANK"); the
 *  counter register takes it into the cashier's drawer ("CASHIER"). */
val FullService.payStyle: String
    get() = if (storeFull) "BANK" else "CASHIER"

/** The employee whose cashier shift is open on this station when that is not the signed-in
 *  employee; null when no drawer is open here or it is the signed-in employee's own (in training,
 *  the practice drawer is everyone's). */
fun FullService.otherDrawer(db: TordetixDb): String? {
    if (Training.isOn(db)) return null
    val owner = db.activeShift()?.employee?.takeIf { it.isNotBlank() } ?: return null
    return owner.takeIf { !it.equals(who().first, ignoreCase = true) }
}

/** True when the bank open on this register is the signed-in employee's own. */
val FullService.ownBankOpen: Boolean
    get() = bank != null && bankWho == who().first

/** True when the signed-in employee may take money here: a server on full service into their
 *  own bank once banked in, anyone else into the drawer open on this station when it is theirs. */
fun FullService.canSell(db: TordetixDb): Boolean =
    if (on(db) && !isCashier()) ownBankOpen
    else db.activeShift() != null && otherDrawer(db) == null

/** True when a manager or owner works the floor under full service: they seat and serve
 *  without a drawer or bank of their own. */
fun FullService.managerFree(db: TordetixDb): Boolean =
    on(db) && Employees.current?.role in setOf("MANAGER", "OWNER")

private var quickOrderOn by mutableStateOf(false)
private var openBank by mutableStateOf<JSONObject?>(null)
private var openBankWho by mutableStateOf("")

/** The server's bank opened by BANK IN (as the server answers it); null while none is open. */
var FullService.bank: JSONObject?
    get() = openBank
    set(value) { openBank = value }

/** Who [bank] was opened for. */
var FullService.bankWho: String
    get() = openBankWho
    set(value) { openBankWho = value }

/** True while the register takes a quick order (a counter ticket without a table) under full
 *  service. */
var FullService.quickOrder: Boolean
    get() = quickOrderOn
    set(value) { quickOrderOn = value }

/** True when the register's work follows the signed-in employee's job under full service: a
 *  server goes back to the tables after a quick order, a cashier stays on the counter. */
val FullService.byJob: Boolean
    get() = storeFull && !isCashier()
