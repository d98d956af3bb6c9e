package com.tordetix.v1

import java.util.UUID

import org.json.JSONObject

suspend fun completeLivePayment(
    db: TordetixDb,
    check: JSONObject,
    tender: String,
    amountCents: Int,
    tipCents: Int,
    tenderedCents: Int,
    ref: String,
    giftCardNo: String
): JSONObject {
    // Uses the check confirmed by an active takeover when there is one, otherwise the check passed
    // in.
    val takenOver = FullService.confirmTakeover(db, check.getString("id"))
        ?: check

    val checkId = takenOver.getString("id")
    val pendingKey = "lo_pending_intent:" + checkId
    val savedIntent = db.setting(pendingKey, "")
    // A saved intent is replayed as stored, so a retry keeps its intent_id and ignores the tender,
    // amounts, ref and gift card passed this time.
    val intent = if (savedIntent.isNotBlank()) {
        JSONObject(savedIntent)
    } else {
        JSONObject()
            .put("intent_id", UUID.randomUUID().toString())
            .put(
                "employee",
                Employees.current?.let { Employees.shortName(it) }
                    ?: db.activeShift()?.employee.orEmpty()
            )
            .put("tender", tender)
            .put("amount_cents", amountCents)
            .put("tip_cents", tipCents)
            .put(
                "tendered_cents",
                maxOf(
                    tenderedCents,
                    amountCents + tipCents + CardFees.extraCents(
                        db,
                        tender,
                        amountCents,
                        takenOver.optBoolean("tax_exempt"),
                        CardFees.cardType
                    )
                )
            ).also { body ->
                if (ref.isNotBlank()) body.put("ref", ref)
                // Tendered is at least the total owed. For example, amount 1000, tip 200 and card
                // fee 30 with 0 handed over gives 1230.
                if (giftCardNo.isNotBlank()) body.put("gift_card_no", giftCardNo)
                if (tender == "CARD" && CardFees.mode(db) == "SURCHARGE") {
                    body.put("card_type", CardFees.cardType)
                }
            }
            .also { db.setSetting(pendingKey, it.toString()) }
    }
    // Card payments carry a simulated processor reference; other tenders
    // reuse their own ref when they have one.
    if (intent.getString("tender") == "CARD") {
        // The first eight characters of intent_id, uppercased. For example, an intent_id starting
        // "3f2a9c1d-" gives "SIMULATED-3F2A9C1D".
        val id = intent.getString("intent_id").take(8).uppercase()
        intent.put("processor_ref", "SIMULATED-$id")
    } else {
        val ref = intent.optString("ref")
        if (ref.isNotBlank()) intent.put("processor_ref", ref)
    }
    try {
        val connection = Loyalty.connection(db)
        val terminal = Loyalty.station(db)
        val start = Loyalty.beginPayment(
            takenOver.getInt("revision"),
            connection,
            checkId,
            terminal,
            intent
        )
        // The tendered amount follows the fees and rounding the server added;
        // cash keeps the larger of what was handed over and what is owed.
        start.optJSONObject("intent")?.let { i ->
            val owed = intent.getInt("amount_cents") + intent.optInt("tip_cents") +
                i.optInt("fee_cents") + i.optInt("fee_tax_cents") + i.optInt("rounding_cents")
            // For example, amount 1000, tip 150, fee 35, fee tax 3 and rounding -3 owe 1185. Cash
            // with 2000 handed over stays 2000. Any other tender becomes 1185.
            intent.put(
                "tendered_cents",
                if (intent.getString("tender") == "CASH") maxOf(intent.getInt("tendered_cents"), owed)
                else owed
            )
            // Saved again so a replay carries the server-adjusted tendered amount.
            db.setSetting(pendingKey, intent.toString())
        }
        // The card reader chosen for this payment, if the start intent names one.
        val reader = start.optJSONObject("intent")?.optString("reader").orEmpty()
        // A DSI terminal runs the sale through Torvizo on this station.
        val complete = if (
            intent.getString("tender") == "CARD" &&
            start.optJSONObject("intent")?.optBoolean("dsi") == true
        ) {
            val card = TorvizoCard.sale(
                db,
                Loyalty.connection(db),
                intent.getString("intent_id"),
                Loyalty.station(db)
            )
            // The reader is attached to the result, even when blank.
            card.put("reader", reader)
        } else if (intent.getString("tender") == "CARD" && reader.isNotBlank()) {
            // The server drives the named reader; this may take up to two minutes.
            val driven = Loyalty.call(
                Loyalty.connection(db),
                "/api/v2/payments/${Loyalty.enc(intent.getString("intent_id"))}/card-reader",
                JSONObject().put("station_id", Loyalty.station(db)),
                120_000
            )
            driven.put("reader", reader)
        } else {
            // A CLAIMED card intent is marked AUTHORIZING before it is completed.
            if (intent.getString("tender") == "CARD" &&
                start.optJSONObject("intent")?.optString("status") == "CLAIMED") {
                Loyalty.call(
                    Loyalty.connection(db),
                    "/api/v2/payments/${Loyalty.enc(intent.getString("intent_id"))}/authorizing",
                    JSONObject().put("station_id", Loyalty.station(db))
                )
            }
            Loyalty.completePayment(Loyalty.connection(db), Loyalty.station(db), intent)
        }
        // Cleared only after completion returns. An exception skips this line, and apart from the
        // conflicts listed below, the intent stays for replay.
        db.setSetting(pendingKey, "")
        return complete
            .put("pending_replayed", savedIntent.isNotBlank())
            .put("tender", intent.getString("tender"))
            .put("ref", intent.optString("ref"))
    } catch (ex: LiveV2Api.Conflict) {
        if (ex.code in listOf(
                "IDEMPOTENCY_MISMATCH", "INTENT_NOT_ACTIVE", "AMOUNT_EXCEEDS_BALANCE",
                "CHECK_CLOSED", "REVISION_CONFLICT", "PAYMENT_IN_PROGRESS",
                "PAY_TYPE_REMOVED") || ex.code.startsWith("GIFT_CARD_")) {
            // These conflicts mean the saved intent can never succeed, so it
            // is dropped. Other failures keep it for the next replay.
            db.setSetting(pendingKey, "")
        }
        // Rethrown in every case. Dropping the intent only decides whether the next call replays
        // it.
        throw ex
    }
}
