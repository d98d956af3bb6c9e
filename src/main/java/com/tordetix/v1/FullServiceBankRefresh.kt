package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The signed-in server's bank as the store server has it now, and how many of their card
// payments still wait for a tip ([refreshCardsMissing]).

private var cardsMissingNow by mutableIntStateOf(0)

/** Re-reads the signed-in server's open bank from the store server into [FullService.bank]; an
 *  answer asked for before a BANK IN or bank out on this register changed the bank is dropped. */
suspend fun FullService.refreshBank(db: TordetixDb) {
    val asked = bank
    val r = withContext(Dispatchers.IO) { Loyalty.call(Loyalty.connection(db), "/api/v2/banks/open?employee=${Loyalty.enc(who().first)}") }
    if (bank !== asked) return
    bankWho = who().first
    bank = if (r.optBoolean("open")) r.getJSONObject("bank") else null
}

/** The signed-in server's card payments of today ([myCards]). */
suspend fun FullService.loadCards(db: TordetixDb) = myCards(db)

/** How many of the signed-in server's card payments have no tip yet. */
var FullService.cardsMissing: Int
    get() = cardsMissingNow
    set(value) { cardsMissingNow = value }

/** Minutes a handheld may stay idle before it signs out ([idleSignOutWatch]); 0 turns it off. */
val FullService.handheldLockMin: Int
    get() = Staff.appDb?.setting("handheld_lock_min", "5")?.toIntOrNull() ?: 0
