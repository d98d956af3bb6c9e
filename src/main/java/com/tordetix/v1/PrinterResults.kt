package com.tordetix.v1

import org.json.JSONObject

/**
 * Prints the check on every printer: a PAID check gets the paid receipt,
 * anything else a guest check. Returns one result per printer.
 */
internal fun printerResults(
    printers: List<PrinterConfig>,
    check: JSONObject,
    lines: List<Line>,
    total: Double,
    fee: Int,
    rounding: Int,
    note: String,
    payments: List<Pair<String, Double>>,
    info: OrderInfo,
    cashier: String,
    tax: Double,
): List<Result<Unit>> =
    printers.map { p ->
        if (check.optString("status") == "PAID") {
            // The fee and rounding are in cents and are added to the dollar total: 12.50 with fee
            // 35 and rounding -2 prints 12.83. The tender label is the single payment's method,
            // "SPLIT PAYMENT" for several payments, or empty for none.
            NetworkPrinter.paidReceipt(
                p, check.optString("order_no"), lines, total + (fee + rounding) / 100.0, note,
                payments.singleOrNull()?.first ?: (if (payments.size > 1) "SPLIT PAYMENT" else ""), 0.0,
                payments, info, cashier, tax, check.optBoolean("tax_exempt"), "", fee, rounding,
                CardFees.cardPriced(check), check.optString("id"),
            )
        } else {
            // The guest check uses the total without the fee or rounding.
            NetworkPrinter.guestCheck(p, check.optString("order_no"), lines, total, note, info, cashier, tax, check.optBoolean("tax_exempt"))
        }
    }
