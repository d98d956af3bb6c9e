package com.tordetix.v1

// (claimed by office: the lead keeps one copy) What to do before selling here when
// FullService.canSell says no: a server under full service banks in first, anyone else needs
// their own drawer open on this station.
fun FullService.sellFirst(db: TordetixDb): String =
    if (on(db) && !isCashier()) "BANK IN FIRST" else "CASHIER IN FIRST"
