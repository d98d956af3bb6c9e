/*
 * Renders an 80-column plain-text statement for one house account over an inclusive yyyy-MM-dd
 * date range. build sorts the entries by time and then id, and sums those before the start into
 * the opening balance. It then lists each in-period entry with a running balance, counting
 * positive amounts as charges and negative ones as payments. row and money align and format the
 * summary figures.
 */
package com.tordetix.v1

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object HouseStatement {
    /**
     * Non-lenient, so an impossible date such as month 13 is rejected rather than rolled over.
     * build locks on this shared instance because SimpleDateFormat is not thread-safe.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
    val displayDate = SimpleDateFormat("MM/dd/yyyy", Locale.US)

    fun build(
        account: TordetixDb.HouseAccount,
        allEntries: ArrayList<TordetixDb.HouseEntry>,
        start: String,
        endDate: String,
        restaurantName: String
    ): String {
        val startAt = synchronized(dateFormat) { dateFormat.parse(start)?.time }
            ?: error("Start date must be YYYY-MM-DD")
        val endStart = synchronized(dateFormat) { dateFormat.parse(endDate)?.time }
            ?: error("End date must be YYYY-MM-DD")
        require(endStart >= startAt) { "End date must not precede start date" }
        // The end date is inclusive: the period runs through the whole end day.
        val end = endStart + 24L * 60L * 60L * 1000L

        // The id tie-break fixes the order of entries with the same timestamp, so the running
        // balance column comes out the same every time.
        val ordered = allEntries.sortedWith(
            compareBy<TordetixDb.HouseEntry> { it.createdAt }.thenBy { it.id }
        )
        val opening = ordered.filter { it.createdAt < startAt }.sumOf { it.amount }
        val period = ordered.filter { it.createdAt >= startAt && it.createdAt < end }
        val charges = period.filter { it.amount > 0.0 }.sumOf { it.amount }
        // Payment amounts are stored negative, and negating their sum prints them positive: -30
        // and -20 give 50.
        val payments = -period.filter { it.amount < 0.0 }.sumOf { it.amount }
        // Example: an opening of 100, charges of 50 and payments of 30 give 120, which equals the
        // last running balance printed.
        val closing = opening + charges - payments

        val lines = mutableListOf<String>()
        lines += "HOUSE ACCOUNT STATEMENT"
        lines += restaurantName.take(80)
        lines += "Account #${account.id}    ${account.name}"
        lines += account.address.take(80)
        lines += "Phone: ${account.phone}    ZIP: ${account.postalCode}"
        lines += "Statement period: $start to $endDate"
        lines += "=".repeat(80)
        lines += row("OPENING BALANCE", money(opening))
        lines += "-".repeat(80)
        lines += "DATE        DESCRIPTION / ORDER                          CHARGE   PAYMENT    BALANCE"
        lines += "-".repeat(80)
        var running = opening
        period.forEach { entry ->
            running += entry.amount
            // %-35.35s pads or cuts the description to exactly 35 characters, which keeps the
            // money columns under the header.
            lines += String.format(
                Locale.US, "%-10s %-35.35s %9s %9s %10s",
                displayDate.format(Date(entry.createdAt)),
                buildString {
                    // A zero amount reads CHARGE but leaves both money columns blank.
                    append(if (entry.amount >= 0) "CHARGE" else "PAYMENT")
                    if (entry.orderNo.isNotBlank()) append(" #${entry.orderNo}")
                    if (entry.note.isNotBlank()) append(" ${entry.note}")
                },
                if (entry.amount > 0) money(entry.amount) else "",
                if (entry.amount < 0) money(-entry.amount) else "",
                money(running)
            )
        }
        if (period.isEmpty()) lines += "No account activity during this period."
        lines += "-".repeat(80)
        lines += row("TOTAL CHARGES", money(charges))
        lines += row("TOTAL PAYMENTS", money(payments))
        lines += row("CLOSING BALANCE / AMOUNT OWED", money(closing))
        lines += "=".repeat(80)
        lines += "Credit limit: $${money(account.creditLimit)}    Account status: ${account.status}"
        lines += "Please contact the restaurant if you have questions about this statement."
        return lines.joinToString("\n")
    }

    /**
     * The label is cut to 55 characters and padded to 57, and the value is right-aligned in 20,
     * giving 77-character lines. A value longer than 20 characters keeps only its last 20.
     */
    fun row(label: String, value: String) =
        label.take(55).padEnd(57) + value.takeLast(20).padStart(20)

    /**
     * US grouping with two decimals: 1234.5 gives 1,234.50.
     */
    fun money(value: Double): String =
        String.format(Locale.US, "%,.2f", value)
}
