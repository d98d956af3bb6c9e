/*
 * Turns a JSON array of [name, size, format] rows into tagged receipt text and sends that text to
 * the station's receipt printer. fromLines builds the text, and print takes the first printer
 * whose role matches "Receipt" in any letter case. print reports the outcome as a plain string
 * rather than throwing.
 */
package com.tordetix.v1

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray

internal object OutPaper {

    // Line format code → markdown tag.
    private val TAGS = mapOf(
        "T" to "[[T]]", "C" to "[[C]]", "c" to "[[c]]", "K" to "[[K]]",
        "B" to "[[B]]", "G" to "[[G]]", "H" to "[[T]]",
    )

    /** lines JSON ([name,size,format]) → markdown text. */
    fun fromLines(lines: JSONArray, header: String): String {
        val out = StringBuilder()
        for (i in 0 until lines.length()) {
            // An entry that is not an array is skipped, so if entry 0 is skipped the header line
            // is never written.
            val pair = lines.optJSONArray(i) ?: continue
            val name = pair.optString(0)
            val size = pair.optString(1)
            when (val fmt = pair.optString(2)) {
                "-" -> out.append("----\n")
                "." -> out.append("....\n")
                else -> {
                    // Unknown format codes get no tag, and "H" shares the "T" tag.
                    val tag = TAGS[fmt] ?: ""
                    // For example, ["Fries","L","T"] becomes "[[T]]Fries|L", and an empty size
                    // drops the "|".
                    val text = if (size.isEmpty()) name else "$name|$size"
                    out.append(tag).append(text).append('\n')
                }
            }
            if (i == 0 && header.isNotEmpty()) out.append("[[C]]").append(header).append('\n')
        }
        // The stamp uses the time of the call in the default time zone, for example "3:07 PM".
        val stamp = SimpleDateFormat("h:mm a", Locale.US).format(Date())
        out.append("[[c]]").append("Printed ").append(stamp).append('\n')
        return out.toString()
    }

    /** Print to this station's Receipt printer. Returns "Printed" or an error message. */
    fun print(db: TordetixDb, text: String): String {
        val printer = db.printers().firstOrNull { it.role.equals("Receipt", true) }
            ?: return "No receipt printer on this station"
        // Every failure result maps to the same "Printer error" text, so its cause is not passed
        // on.
        return if (NetworkPrinter.printFormattedReport(printer, text).isFailure) "Printer error" else "Printed"
    }
}
