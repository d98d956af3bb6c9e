package com.tordetix.v1

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Text forms the office screens (reports, payroll, time clock, future orders) share.

/** Cents as dollar text, e.g. "$12.50". */
fun fMoney(cents: Long): String = AppInfo.fMoney(cents)

/** A time in epoch seconds as the day and clock time staff read, e.g. "Fri Dec 18, 5:30 PM". */
fun fWhen(at: Long): String = SimpleDateFormat("EEE MMM d, h:mm a", Locale.US).format(Date(at * 1000))

/** A report's date range (epoch seconds, the end exclusive) as its dates: one date when the
 *  range is a single day, else "first – last". */
fun Qr.label(r: Pair<Long, Long>): String {
    val f = SimpleDateFormat("MMM d, yyyy", Locale.US)
    val first = f.format(Date(r.first * 1000))
    val last = f.format(Date(maxOf(r.first, r.second - 1) * 1000))
    return if (first == last) first else "$first – $last"
}

/** A custom range picked as two dates, the same way: one date when both are the same day. */
@JvmName("labelDates") fun Qr.label(r: Pair<String, String>): String = if (r.first == r.second) r.first else "${r.first} – ${r.second}"
