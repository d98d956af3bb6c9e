package com.tordetix.v1

/** Offers for the ticket just sent, for the guest [who] and the ticket [total]. */
internal fun sendOffers(db: TordetixDb, state: HandheldState, who: String, total: Double) =
    Offers.take(db, state.ticket.toList(), state.info, who, total, null)
