package com.tordetix.v1

import org.json.JSONObject

/**
 * Pays [amountCents] of [check] with [tender] on the store server (a card runs on the reader) and
 * returns the server's answer with the intent and the check. The intent is kept until it lands, so
 * a retry replays it.
 */
suspend fun Loyalty.pay(
    db: TordetixDb,
    check: JSONObject,
    tender: String,
    amountCents: Int,
    tenderedCents: Int,
    giftCardNo: String? = null,
    tipCents: Int = 0,
    ref: String = "",
): JSONObject = completeLivePayment(db, check, tender, amountCents, tipCents, tenderedCents, ref, giftCardNo ?: "")
