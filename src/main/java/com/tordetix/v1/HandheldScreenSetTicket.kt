package com.tordetix.v1

/** Hand the current ticket to CardFees. */
fun handheldScreenSetTicket(state: HandheldState, db: TordetixDb) {
    // Reads state.ticket once per call; the caller decides when to hand it over again.
    CardFees.setTicket(db, state.ticket)
}
