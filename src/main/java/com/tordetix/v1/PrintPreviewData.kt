package com.tordetix.v1

// What a printed receipt would show for an order or check.
data class PrintPreviewData(
    val kind: String,
    val orderNo: String,
    val lines: ArrayList<Line>,
    val total: Double,
    val note: String,
    val paid: Boolean,
    val paymentMethod: String = "",
    val tendered: Double = 0.0,
    val payments: List<Pair<String, Double>> = emptyList(),
    val info: OrderInfo,
    val cashier: String,
    val loyalty: String = "",
    val feeCents: Int = 0,
    val roundingCents: Int = 0,
    val cardPriced: Boolean = false,
    val checkId: String = "",
) {
    /** A check or receipt of the order screen's ticket ([PrintCustomerCheck]): [takenBy]'s order
     *  info (none: blank), [guestPaid] telling a paid receipt from a guest check. */
    constructor(kind: String, orderNo: String, lines: List<Line>, total: Double, note: String, takenBy: OrderInfo?, cashier: String, guestPaid: Boolean) :
        this(kind, orderNo, ArrayList(lines), total, note, guestPaid, info = takenBy ?: OrderInfo(), cashier = cashier)
}
