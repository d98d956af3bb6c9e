/*
 * Builds ESC/POS print jobs for network receipt printers and sends them over a raw TCP socket.
 * Customer receipts and guest checks build their text inside withWidth, so the header, item rows,
 * amount rows, rules and word wrapping all read the same per-thread paper width through WIDTH.
 * Kitchen tickets and reports do not call withWidth and use whatever width is current on the
 * thread. Item rows merge identical order lines, then add modifiers, notes and coupon discounts,
 * with an optional second-language rendering on kitchen tickets. Every text print ends in send,
 * which writes an optional logo, the encoded body and a cut command, and reports any failure to
 * Support.printFailed.
 */
package com.tordetix.v1

import java.net.InetSocketAddress
import java.net.Socket
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * The only mutable state is the thread-local width, so prints on different threads can use
 * different paper widths at the same time.
 */
object NetworkPrinter {

    // The paper width of the print being built on this thread.
    private val widthNow = ThreadLocal.withInitial { 32 }

    /**
     * Each new thread starts at 32 through withInitial; the null fallback gives the same 32.
     */
    val WIDTH: Int get() = widthNow.get() ?: 32

    // Glyphs with a plain ASCII stand-in for the printer. Anything else
    // unmapped is decomposed (é → e + accent) and only its ASCII part kept.
    private val PLAIN = mapOf(
        '—' to "-", '–' to "-", '‒' to "-", '−' to "-",
        '•' to "*", '·' to "*",
        '→' to "->", '←' to "<-",
        '✓' to "", '✔' to "", '✗' to "", '✕' to "",
        '⚠' to "!", '…' to "...",
        '‘' to "'", '’' to "'", '“' to "\"", '”' to "\"",
        '×' to "", '€' to "", '°' to "", '★' to "*",
        '½' to "1/2", '\u00A0' to " ",
    )

    /**
     * Works one char at a time. ASCII passes through untouched, which includes the ESC and GS
     * control bytes, so the printer commands survive when send runs a whole job through here.
     * Listed glyphs take their mapped text. Any other char is decomposed and filtered to printable
     * ASCII, so 'ñ' becomes "n", and a char with no ASCII base part disappears.
     */
    fun plain(text: String): String {
        val sb = StringBuilder(text.length)
        for (ch in text) {
            when {
                ch.code < 128 -> sb.append(ch)
                PLAIN.containsKey(ch) -> sb.append(PLAIN[ch])
                else -> {
                    // Decompose (é = e + ́) and keep only plain ASCII.
                    val clean = Normalizer.normalize(ch.toString(), Normalizer.Form.NFD)
                        .filter { it.code in 32..126 }
                    sb.append(clean)
                }
            }
        }
        return sb.toString()
    }

    /**
     * Pads only on the left with half the spare columns, rounded down. "TOTAL" on 32 columns gets
     * 13 spaces. Text longer than the width gets no padding and is not cut.
     */
    private fun centre(s: String, width: Int): String {
        val pad = ((width - s.length) / 2).coerceAtLeast(0)
        return " ".repeat(pad) + s + "\n"
    }

    /**
     * Reads WIDTH, so inside withWidth the rule spans exactly the receipt's paper.
     */
    private fun rule(): String = "-".repeat(WIDTH) + "\n"
    /**
     * Feeds the paper by n units. The count is clamped to 1..120, so zero or a negative count
     * still feeds once, and the byte stays below 128, where plain leaves it intact.
     */
    private fun gap(lines: Int): String =
        "\u001BJ" + Char(lines.coerceIn(1, 120))

    /**
     * Flattens the value to one line, so a stray newline in stored data cannot break the row
     * layout.
     */
    fun cleanText(s: String): String = s.replace('\n', ' ').replace('\r', ' ').trim()

    /**
     * Restores the previous width in finally, so nested calls and exceptions thrown by block leave
     * the thread as it was. Only the calling thread is affected.
     */
    fun <T> withWidth(width: Int, block: () -> T): T {
        val before = WIDTH
        widthNow.set(width)
        try {
            return block()
        } finally {
            widthNow.set(before)
        }
    }

    // Word-wraps text to the paper, every line starting with prefix; words
    // too long for a line are cut into pieces.
    private fun wrapped(text: String, prefix: String = "", width: Int = WIDTH): String {
        // Room is never below 8, even when the prefix leaves less, so a long prefix on narrow
        // paper can make lines run past width.
        val room = (width - prefix.length).coerceAtLeast(8)
        val words = cleanText(text).split(Regex("\\s+"))
        val sb = StringBuilder()
        var line = prefix
        for (word in words) {
            if (word.isEmpty()) continue
            // Ends the current line before a word that would overflow it, but only when the line
            // already holds a word, so a line never stays empty.
            if (line.length > prefix.length && line.length + 1 + word.length > width) {
                sb.append(line).append('\n')
                line = prefix
            }
            // For a word longer than a whole line, any pending words are flushed first and the
            // word is cut into room-sized chunks. Every chunk but the last prints as a full line,
            // and the last chunk starts the new current line so later words can join it. With room
            // 10, a word of 25 chars splits into 10, 10 and 5; (25-1)/10 = 2, so chunks 0 and 1
            // print and the 5-char chunk stays open.
            if (word.length > room) {
                if (line.length > prefix.length) {
                    sb.append(line).append('\n')
                    line = prefix
                }
                word.chunked(room).forEachIndexed { i, chunk ->
                    if (i < (word.length - 1) / room) sb.append(prefix).append(chunk).append('\n')
                    else line = prefix + chunk
                }
                continue
            }
            line += if (line.length > prefix.length) " $word" else word
        }
        // A final line holding only the prefix is dropped, so blank text yields an empty string.
        if (line.length > prefix.length) sb.append(line).append('\n')
        return sb.toString()
    }

    /**
     * Prints a centred branding block, then the title between two '=' rules, then switches to left
     * alignment for the order line, the date and staff line, the customer and the pickup or
     * delivery details. It ends with a feed and a rule. The caller passes now, so the date and
     * time match the caller's clock.
     */
    private fun header(orderNo: String, info: OrderInfo, title: String, cashier: String, paper: Boolean, now: Date): String {
        val date = SimpleDateFormat("MMM d, yyyy", Locale.US).format(now)
        val time = SimpleDateFormat("h:mm a", Locale.US).format(now)
        val bigOn = if (paper) "\u001B!\u0030" else "\u001D!\u0011"
        val bigOff = if (paper) "\u001B!\u0000" else "\u001D!\u0000"
        // Centred alignment is set here and stays on until the left-align command after the title
        // block.
        val sb = StringBuilder("\u001Ba\u0001")
        if (ReceiptBranding.showName) {
            sb.append("\u001BE\u0001")
            sb.append(bigOn)
            sb.append(wrapped(ReceiptBranding.name))
            sb.append(bigOff)
            sb.append("\u001BE\u0000")
            sb.append(gap(8))
        }
        if (ReceiptBranding.showAddress && ReceiptBranding.address.isNotBlank()) {
            sb.append(wrapped(ReceiptBranding.address))
        }
        val state = if (ReceiptBranding.showState) ReceiptBranding.state.trim() else ""
        val zip = if (ReceiptBranding.showZip) ReceiptBranding.zip.trim() else ""
        // Blank parts are filtered out before joining: state and zip join with a space, then city
        // and that pair join with ", ", so a missing part leaves no stray separator.
        val stateZip = listOf(state, zip).filter { it.isNotBlank() }.joinToString(" ")
        val city = listOf(if (ReceiptBranding.showCity) ReceiptBranding.city.trim() else "", stateZip)
            .filter { it.isNotBlank() }.joinToString(", ")
        val phone = if (ReceiptBranding.showPhone) ReceiptBranding.phone.trim() else ""
        // City and phone share a line when both fit.
        if (city.isNotBlank() && phone.isNotBlank() && city.length + 3 + phone.length <= WIDTH) {
            sb.append("$city - $phone\n")
        } else {
            if (city.isNotBlank()) sb.append(wrapped(city))
            if (phone.isNotBlank()) sb.append(phone + "\n")
        }
        if (ReceiptBranding.headerMessage.isNotBlank()) sb.append(wrapped(ReceiptBranding.headerMessage))
        sb.append(gap(16))
        sb.append("=".repeat(WIDTH) + "\n")
        if (paper) {
            sb.append("\u001BE\u0001" + title + "\n\u001BE\u0000")
        } else {
            sb.append("\u001D!\u0011" + title + "\n\u001D!\u0000")
        }
        sb.append("=".repeat(WIDTH) + "\n")
        sb.append(gap(12))
        sb.append("\u001Ba\u0000")
        val server = cleanText(cashier)
        val parts = info.type.split(*charArrayOf()).map { cleanText(it) }.filter { it.isNotBlank() }
        val first = parts.firstOrNull() ?: ""
        val tableLike = first.startsWith("TABLE ", ignoreCase = true) || first.startsWith("TAB ", ignoreCase = true)
        val head: String
        val rest: String
        // A set table number always wins. Otherwise a first part that starts with "TABLE " or "TAB
        // " becomes the heading, and the server's name is removed from the rest so it is not
        // printed twice.
        if (info.table.isNotBlank()) {
            head = "#" + orderNo + "  TABLE " + cleanText(info.table)
            rest = parts.joinToString(" ")
        } else if (tableLike) {
            head = "#" + orderNo + "  " + first
            rest = parts.drop(1).filter { !it.equals(server, ignoreCase = true) }.joinToString(" ")
        } else {
            head = "#" + orderNo
            rest = parts.joinToString(" ")
        }
        sb.append("\u001BE\u0001")
        sb.append(bigOn)
        val headUpper = head.uppercase()
        val restUpper = rest.uppercase()
        sb.append(
            when {
                restUpper.isBlank() -> headUpper + "\n"
                // When head and rest fit together on one line, amountRow pushes the rest to the
                // right edge. Otherwise the rest is wrapped under the head.
                headUpper.length + 1 + restUpper.length <= WIDTH -> amountRow(headUpper, restUpper)
                else -> headUpper + "\n" + wrapped(restUpper)
            }
        )
        sb.append(bigOff)
        sb.append("\u001BE\u0000")
        sb.append(gap(10))
        // No staff label is printed for a blank name or for the generic "Cashier" or "Server".
        // Table orders label the name "Server", all others "Cashier".
        val staff = if (server.isNotBlank() && !server.equals("Cashier", ignoreCase = true) &&
            !server.equals("Server", ignoreCase = true)
        ) (if (tableLike) "Server " else "Cashier ") + server else ""
        // Wide paper of 42 columns or more puts three spaces between date and time, narrower paper
        // puts two.
        val stamp = date + (if (WIDTH >= 42) "   " else "  ") + time
        sb.append(
            when {
                staff.isBlank() -> stamp + "\n"
                stamp.length + 1 + staff.length <= WIDTH -> amountRow(stamp, staff)
                else -> amountRow(stamp, server.take(WIDTH - stamp.length - 1))
            }
        )
        if (info.name.isNotBlank()) sb.append(amountRow("Customer", cleanText(info.name)))
        // The comparison is exact and case-sensitive, so only the literal type "PICKUP" prints
        // these lines.
        if (info.type == "PICKUP") {
            if (info.time.isNotBlank()) sb.append("Pickup: " + info.time + "\n")
            if (info.phone.isNotBlank()) sb.append("Phone: " + info.phone + "\n")
            if (info.instructions.isNotBlank()) sb.append(wrapped("Notes: " + info.instructions))
        }
        if (info.type == "DELIVERY") {
            // Delivery prints the Phone and Address lines even when they are blank.
            sb.append("Phone: " + info.phone + "\n")
            sb.append(wrapped("Address: " + info.address))
            if (info.instructions.isNotBlank()) sb.append(wrapped(info.instructions))
        }
        return sb.append(gap(14)).append(rule()).toString()
    }

    /**
     * Interprets a marked-up report one source line at a time. A "[[QR]]" line becomes a QR code,
     * and a five-char "[[X]]" prefix picks a style. "----" and "...." lines become separators, and
     * a "left|right" line becomes a two-column row. The job is sent as Latin-1 without a logo, at
     * the width w chosen here rather than WIDTH.
     */
    fun printFormattedReport(p: PrinterConfig, report: String): Result<Unit> {
        val paper = p.model == ""
        val w = if (report.startsWith("")) { if (paper) 32 else 42 } else 40
        val sb = StringBuilder()
        for (src in report.lines()) {
            if (src.startsWith("[[QR]]")) {
                // A marked line prints as a QR code.
                sb.append(Qr.escPos(src.removePrefix("[[QR]]").trim(), 6))
                continue
            }
            // [[X]]body: X picks the style of the line.
            val dx = if (src.length >= 5 && src.startsWith("[[") && src[3] == ']' && src[4] == ']' && "TCcKBG".contains(src[2])) src[2].toString() else ""
            val body = if (dx.isNotEmpty()) src.substring(5) else src
            // The body is transliterated here because send encodes this job as Latin-1 without
            // passing it through plain.
            val line = plain(body).trimEnd()
            when (dx) {
                "C" -> { sb.append("\u001BE\u0001" + centre(line, w) + "\u001BE\u0000"); continue }
                "T" -> { sb.append("\u001D!\u0011").append(centre(line, w)).append("\u001D!\u0000"); continue }
                "c" -> { sb.append(centre(line, w)); continue }
                "K" -> {
                    // Prints a banner with the text between runs of '=' and an empty line before
                    // and after. When the spare is odd, the right side gets the extra '='. With w
                    // 32 and "BAR", the lane " BAR " is 5 wide, so 27 are spare: 13 go left and 14
                    // go right.
                    val lane = " $line "
                    val rest = (w - lane.length).coerceAtLeast(0)
                    sb.append('\n').append("\u001BE\u0001").append("=".repeat(rest / 2) + lane + "=".repeat(rest - rest / 2) + "\n").append("\u001BE\u0000").append('\n')
                    continue
                }
            }
            // Blank lines stay blank. A "----" line becomes a full-width rule, and a "...." line
            // becomes w/2 "- " pairs with the trailing space trimmed.
            if (line.isBlank()) { sb.append('\n'); continue }
            if (line.startsWith("----")) { sb.append("-".repeat(w)).append('\n'); continue }
            if (line.startsWith("....")) { sb.append("- ".repeat(w / 2).trimEnd()).append('\n'); continue }
            // B and G lines print double height and B is also bold. Both styles are turned off
            // after the line, so they never leak into the next one.
            val doubleTall = dx == "B" || dx == "G"
            if (doubleTall) sb.append("\u001D!\u0001")
            if (dx == "B") sb.append("\u001BE\u0001")
            // Only the first '|' splits the line, so any later '|' stays in the right column.
            val cols = if (line.contains('|')) line.split('|', limit = 2) else listOf(line)
            if (cols.size == 2) {
                val l = cols[0].trim(); val r = cols[1].trim()
                // The right column is right-justified by padding the left text to w minus its
                // length. With w 32, "Cash" and "120.00" need 11 columns, so "Cash" is padded to
                // 26. A row that is too wide prints the left text wrapped, then the right text on
                // its own lines, indented two spaces.
                if (l.length + r.length + 1 <= w) sb.append(l.padEnd(w - r.length) + r).append('\n')
                else {
                    wrapReportLine(l, w).forEach { sb.append(it).append('\n') }
                    wrapReportLine("  " + r, w).forEach { sb.append(it).append('\n') }
                }
            } else {
                wrapReportLine(line, w).forEach { sb.append(it).append('\n') }
            }
            if (dx == "B") sb.append("\u001BE\u0000")
            if (doubleTall) sb.append("\u001D!\u0000")
        }
        sb.append("\n\n\n")
        return send(p, "\u001B@" + sb.toString(), latin1 = true, logo = false)
    }

    /**
     * Breaks at the last space at or before index w and drops the leading spaces of the remainder.
     * When there is no usable space, or only one at index 0, the line is cut hard at w. "aaaa
     * bbbb" with w 6 gives "aaaa" and "bbbb".
     */
    private fun wrapReportLine(s: String, w: Int): List<String> {
        if (s.length <= w) return listOf(s)
        val out = mutableListOf<String>(); var t = s
        while (t.length > w) {
            val cut = t.lastIndexOf(' ', w).let { if (it <= 0) w else it }
            out.add(t.take(cut)); t = t.drop(cut).trimStart()
        }
        if (t.isNotEmpty()) out.add(t)
        return out
    }

    /**
     * Prints a kitchen or bar ticket: an enlarged order number, the bold order label, then this
     * printer's items without prices, in an optional second language.
     */
    fun ticket(
        p: PrinterConfig, lines: List<Line>, station: PrintStyle?, orderNo: String, info: OrderInfo, crew: String,
    ): Result<Unit> {
        // A printer whose role is "Receipt" gets every line. Any other printer keeps a line when
        // its route is a "PRINTER_IDS:" list containing this printer's id, with non-numeric
        // entries ignored, or when the route equals the printer's role, ignoring case.
        val mine = if (p.role.equals("Receipt", true)) lines else lines.filter { line ->
            val r = line.item.route
            if (r.startsWith("PRINTER_IDS:"))
                r.removePrefix("PRINTER_IDS:").split(",").let { list -> list.isNotEmpty() && list.any { it.trim().toLongOrNull() == p.id } }
            else r.equals(p.role, true)
        }
        // When no line is routed here, the call returns success without opening a connection.
        if (mine.isEmpty()) return Result.success(Unit)
        // The printer's language setting: "how" and the language, if set.
        val printers = Lang.doc.optJSONArray("")
        val mode = if (printers == null || printers.length() == 0) {
            Lang.ENGLISH
        } else {
            // The setting is looked up by the printer's trimmed IP, then by the "*" entry, then
            // falls back to empty. A setting of the form "both <lang>" or "only <lang>" turns on
            // translation. Anything else prints in English.
            val byIp = Lang.doc.optJSONObject("printers") ?: JSONObject()
            val setting = byIp.optString(p.ip.trim(), byIp.optString("*", ""))!!
            val parts = setting.split(*charArrayOf())
            if (parts.size == 2 && setOf("both", "only").contains(parts[0])) {
                val rtl = Lang.doc.optJSONArray("rtl")
                // The language is marked right-to-left when it appears in the document's "rtl"
                // array.
                val isRtl = (0 until (rtl?.length() ?: 0)).any { Lang.doc.optJSONArray("rtl")!!.optString(it) == parts[1] }
                Lang.Mode(parts[0], parts[1], isRtl)
            } else {
                Lang.ENGLISH
            }
        }
        // latin1 is left at its default, so the ticket is transliterated to ASCII in send.
        return send(p, buildString {
            append("\u001D!\u0011").append("ORDER #").append(orderNo).append('\n').append("\u001D!\u0000").append("\u001BE\u0001\u001D!\u0001").append(cleanText(info.label()).uppercase()).append('\n').append("\u001D!\u0000").append("\u001BE\u0000").append(rule())
            if (p.model == "") append("")
            append('\n')
            // No prices on kitchen and bar tickets.
            append(itemRows(mine, false, kitchen = true, station = station, doubleHeight = p.model == "", mode = mode)).append('\n').append(rule()).append("\n\n")
        }, logo = false)
    }

    /**
     * kick chooses one of the two drawer pins. Any other value fails the require inside
     * runCatching, so it comes back as a failure and is reported like a lost connection. Only the
     * five-byte pulse command is written: no init, logo or cut. The connect timeout is 1.5
     * seconds.
     */
    fun openDrawer(p: PrinterConfig, kick: Int): Result<Unit> = runCatching {
        require(kick == 0 || kick == 1)
        Socket().use { s ->
            s.connect(InetSocketAddress(p.ip, p.port), 1500)
            s.getOutputStream().write(byteArrayOf(0x1B, 0x70, kick.toByte(), 25, 250.toByte()))
            s.getOutputStream().flush()
        }
    }.also { it.onFailure { e -> Support.printFailed(p, "DRAWER", e) } }

    /**
     * The left text is cut so at least one space separates it from the right text, and the row is
     * exactly WIDTH wide. With WIDTH 32, "Subtotal" and "12.50" give "Subtotal" padded to 27
     * columns followed by "12.50".
     */
    private fun amountRow(left: String, right: String): String {
        // Right-hand text as wide as the paper goes on a line of its own, under the left.
        if (right.length >= WIDTH) return left + '\n' + right + '\n'
        val l = left.take(WIDTH - right.length - 1).padEnd(WIDTH - right.length)
        return l + right + '\n'
    }

    private fun totalRow(label: String, amount: String): String {
        val s = listOf(label, amount)
        // Prints the amount row in bold and then turns bold off.
        return "\u001BE\u0001" + amountRow(s[0], s[1]) + "\u001BE\u0000"
    }

    /**
     * Prints one row per discount that AppInfo.discountRows reports, with the amount shown with a
     * leading "-".
     */
    private fun couponRow(lines: List<Line>) = AppInfo.discountRows(lines).joinToString("") { amountRow(it.first, "-${money(it.second)}") }

    private fun footer(): String {
        // A blank footer message falls back to "Thank you!". The footer is centred and then left
        // alignment is restored.
        val msg = ReceiptBranding.footerMessage.trim().ifBlank { "Thank you!" }
        return gap(14) + "\u001Ba\u0001" + wrapped(msg) + "\u001Ba\u0000"
    }

    /**
     * Sends the report text unchanged after the printer init command, transliterated to ASCII and
     * without a logo.
     */
    fun shiftReport(p: PrinterConfig, report: String): Result<Unit> = send(p, "\u001B@" + report + "\n\n\n", latin1 = false, logo = false)

    fun paidReceipt(
        p: PrinterConfig,
        orderNo: String,
        lines: List<Line>,
        total: Double,
        orderNote: String,
        method: String,
        cashTendered: Double,
        payments: List<Pair<String, Double>>,
        info: OrderInfo,
        cashier: String,
        tax: Double,
        exempt: Boolean,
        loyalty: String = "",
        cardCents: Int = 0,
        roundingCents: Int = 0,
        cardPricing: Boolean = false,
        checkId: String = "",
    ): Result<Unit> {
        val paper = p.model == ""
        val now = Date()
        // The whole receipt is built inside withWidth, so every helper it calls sees 32 or 42
        // columns, and the thread's width is restored before send runs.
        return send(p, withWidth(if (paper) 32 else 42) { buildString {
            append(header(orderNo, info, "PAID", cashier, paper, now))
            append(itemRows(lines, true, includeCardPricing = cardPricing, compact = true))
            if (orderNote.isNotBlank()) append(wrapped("ORDER NOTE: " + orderNote))
            append(rule())
            // The rounding adjustment is taken out of the displayed amounts, so subtotal plus tax
            // match the unrounded total. With total 10.00 and roundingCents 2, displayTotal is
            // 9.98 and the Rounding row shows 0.02, which brings the sum to TOTAL.
            val displayTotal = total - roundingCents / 100.0
            if (cardPricing) {
                // Rows carry card prices, so the subtotal is rebuilt from them.
                val subtotal = lines.sumOf { line ->
                    val base = CardFees.lastDb?.let { CardFees.cardPrice(it, line.item.price) } ?: line.item.price
                    val mods = line.mods.sumOf { m -> CardFees.lastDb?.let { CardFees.cardPrice(it, m.chargedPrice) } ?: m.chargedPrice }
                    val discount = if (line.discount > 0.0) {
                        CardFees.lastDb?.let { CardFees.discountShown(it, line) } ?: line.discount
                    } else 0.0
                    (base + mods) * LiveV2Codec.qty(line) - discount
                }
                // On an exempt order the subtotal equals displayTotal, so the tax row below comes
                // out as 0.00. Otherwise tax is whatever remains over the subtotal, never
                // negative.
                val sub = if (exempt) displayTotal else subtotal
                append(couponRow(lines))
                append(amountRow("Subtotal", money(sub)))
                append(amountRow(taxLabel(exempt), money((displayTotal - sub).coerceAtLeast(0.0))))
            } else {
                append(couponRow(lines))
                // The card price difference gets its own line.
                val cardLine = cardCents / 100.0
                // The subtotal is backed out of the total. displayTotal 21.40, a 40-cent card
                // difference and 1.00 tax give a subtotal of 20.00.
                append(amountRow("Subtotal", money(displayTotal - cardLine - tax)))
                append(amountRow(taxLabel(exempt), money(if (exempt) 0.0 else tax)))
                if (cardCents > 0) {
                    val label = CardFees.lastDb?.let { CardFees.label(it) }?.takeIf { it.isNotBlank() } ?: "Card price"
                    append(amountRow(cleanText(label), money(cardLine)))
                }
            }
            if (roundingCents != 0) {
                val sign = if (roundingCents < 0) "-" else ""
                append(amountRow("Rounding", sign + money(kotlin.math.abs(roundingCents) / 100.0)))
            }
            append(totalRow("TOTAL", money(total)))
            append(rule())
            // With no split payments, a single row pays the whole total by method.
            val rows = payments.ifEmpty { listOf(method to total) }
            rows.forEach { (name, amt) ->
                val clean = if (name.equals("", ignoreCase = true)) "" else cleanText(name).uppercase()
                append(amountRow(clean, money(amt)))
            }
            append(totalRow("TOTAL PAID", money(rows.sumOf { it.second })))
            val due = total - rows.sumOf { it.second }
            // The 0.004 threshold keeps floating-point residue from printing a balance of 0.00.
            if (due > 0.004) append(amountRow("BALANCE DUE", money(due)))
            val lastCard = rows.lastOrNull { !it.first.equals("", ignoreCase = true) }
            val earlierGift = rows.filter { it.first.equals("", ignoreCase = true) }.sumOf { it.second }
            // Change is printed only when cash was tendered and the last matching payment row is
            // CASH. It is the tendered amount minus that row and the earlierGift sum, and never
            // negative. With 20.00 tendered against a 12.50 cash row, the change is 7.50.
            if (cashTendered > 0.0 && lastCard?.first.equals("CASH", ignoreCase = true)) {
                append(amountRow("Cash tendered", money(cashTendered)))
                append(amountRow("Change", money((cashTendered - lastCard!!.second - earlierGift).coerceAtLeast(0.0))))
            }
            if (loyalty.isNotBlank()) append(wrapped("LOYALTY: " + cleanText(loyalty)))
            // The QR codes are added only when the paper flag is false.
            if (!paper) {
                val reviewEnabled = ReceiptBranding.reviewQrUrl.isNotBlank() && ReceiptBranding.reviewQrKey.isNotBlank() && checkId.isNotBlank()
                val reviewQr = if (reviewEnabled) run {
                    // The tag is the first 10 hex chars of an HMAC-SHA256 over checkId. The URL is
                    // the base, then the URL-encoded check id, then "~" and the tag. It is dropped
                    // when it exceeds 120 chars or holds anything outside '!'..'~', such as a
                    // space.
                    val mac = javax.crypto.Mac.getInstance("HmacSHA256")
                    mac.init(javax.crypto.spec.SecretKeySpec(ReceiptBranding.reviewQrKey.toByteArray(), "HmacSHA256"))
                    val tag = mac.doFinal(checkId.toByteArray()).joinToString("") { "%02x".format(it) }.take(10)
                    val url = "${ReceiptBranding.reviewQrUrl}${java.net.URLEncoder.encode(checkId,"UTF-8")}~$tag"
                    if (url.length <= 120 && url.all { it in '!'..'~' }) url else null
                } else null
                // Offered only when the order earned no loyalty points.
                val joinQr = if (loyalty.isNotBlank() || ReceiptBranding.joinQrUrl.isBlank() || ReceiptBranding.joinQrKey.isBlank() || checkId.isBlank()) null else run {
                    val mac = javax.crypto.Mac.getInstance("HmacSHA256")
                    mac.init(javax.crypto.spec.SecretKeySpec(ReceiptBranding.joinQrKey.toByteArray(), "HmacSHA256"))
                    // The "join:" prefix gives the same check id a different tag than the review
                    // link.
                    val tag = mac.doFinal("join:$checkId".toByteArray()).joinToString("") { "%02x".format(it) }.take(10)
                    val url = "${ReceiptBranding.joinQrUrl}${java.net.URLEncoder.encode(checkId,"UTF-8")}~$tag"
                    if (url.length <= 120 && url.all { it in '!'..'~' }) url else null
                }
                // At most one QR code prints. The review link wins, and its prompt mentions points
                // when a join link was also possible.
                val (promptText, qr) = when {
                    reviewQr != null -> (if (joinQr != null) "Rate your order + earn points:" else "How was your order? Scan:") to reviewQr
                    joinQr != null -> "No points on this order? Scan to get them:" to joinQr
                    else -> "" to null
                }
                if (qr != null) {
                    append(rule())
                    append("\u001Ba\u0001")
                    append(promptText + "\n")
                    append("")
                    append(Qr.escPos(qr, 4))
                }
            }
            append(footer()).append("\n\n")
        } }, logo = true)
    }

    /**
     * Prints an unpaid check: the items, subtotal, tax and total, then any card or cash price
     * rows, a tip guide and a pay QR code.
     */
    fun guestCheck(
        p: PrinterConfig, orderNo: String, lines: List<Line>, total: Double, orderNote: String,
        info: OrderInfo, cashier: String, tax: Double, exempt: Boolean,
        checkId: String = "",
    ): Result<Unit> {
        val paper = p.model == ""
        val now = Date()
        return send(p, withWidth(if (paper) 32 else 42) { buildString {
            append(header(orderNo, info, "GUEST CHECK", cashier, paper, now))
            append(itemRows(lines, true, compact = true))
            if (orderNote.isNotBlank()) append(wrapped("ORDER NOTE: " + orderNote))
            append(rule())
            // The tax is backed out of the total unless the order is exempt.
            val subtotal = total - (if (exempt) 0.0 else tax)
            append(couponRow(lines))
            append(amountRow("Subtotal", money(subtotal)))
            append(amountRow(taxLabel(exempt), money(if (exempt) 0.0 else tax)))
            append(totalRow("TOTAL", money(total)))
            val payRows = CardFees.lastDb?.let { db ->
                val cents = (total * 100 + 0.5).toInt()
                val paid = { c: String, type: String -> "$" + AppInfo.money(CardFees.payCents(db, c, cents, exempt, type) / 100.0) }
                // DUAL mode always shows the card price and adds the cash price when offerCash
                // allows it. SURCHARGE mode shows a credit row with its percent and a no-fee row.
                // Any other mode adds no rows. A percent of 3.0 prints as "3" and 3.5 as "3.5".
                when (CardFees.mode(db)) {
                    "DUAL" -> listOf("CARD PRICE" to paid("CARD", CardFees.cardType)).let {
                        if (CardFees.offerCash(db)) it + ("CASH PRICE" to paid("CASH", CardFees.cardType)) else it
                    }
                    "SURCHARGE" -> listOf(
                        "CREDIT CARD +${CardFees.settings(db).optDouble("surcharge_percent", 0.0).toString().removeSuffix(".0")}%" to paid("CARD", "CREDIT"),
                        "DEBIT / CASH (no fee)" to paid("CASH", CardFees.cardType),
                    )
                    else -> emptyList()
                }
            } ?: emptyList()
            payRows.forEach { (label, amount) -> append(totalRow(label, amount)) }
            // Tip guide, only when percentages are set and there is something to tip on.
            if (ReceiptBranding.tipGuide.isNotEmpty() && subtotal > 0.0) {
                append(rule())
                // The percent is truncated to an Int, and each amount is rounded to the cent. 18%
                // of 42.50 gives round(765.0) / 100 = 7.65.
                val guide = ReceiptBranding.tipGuide.map { pct ->
                    val percent = pct.toInt()
                    "$percent% ${money(Math.round(percent * subtotal) / 100.0)}"
                }
                val line = "Tip guide: ${guide.joinToString("  ")}"
                // The guide stays on one line when it fits and is wrapped otherwise.
                val text = if (line.length <= WIDTH) line + "\n" else wrapped("" + guide.joinToString(" "))
                append("\u001Ba\u0001" + text + "\u001Ba\u0000")
            }
            if (!paper) {
                val enabled = ReceiptBranding.payQrUrl.isNotBlank() && ReceiptBranding.payQrKey.isNotBlank() && checkId.isNotBlank()
                val url = if (enabled) run {
                    val mac = javax.crypto.Mac.getInstance("HmacSHA256")
                    mac.init(javax.crypto.spec.SecretKeySpec(ReceiptBranding.payQrKey.toByteArray(), "HmacSHA256"))
                    // The "pay:" prefix keeps this tag distinct from the review and join tags for
                    // the same check, and the URL faces the same length and character limits.
                    val tag = mac.doFinal("pay:$checkId".toByteArray()).joinToString("") { "%02x".format(it) }.take(10)
                    val u = "${ReceiptBranding.payQrUrl}${java.net.URLEncoder.encode(checkId,"UTF-8")}~$tag"
                    if (u.length <= 120 && u.all { it in '!'..'~' }) u else null
                } else null
                if (url != null) {
                    append(rule())
                    append("\u001Ba\u0001")
                    append("split \u2022 tip \u2022 gift card\n".replace("", "-"))
                    append(Qr.escPos(url, 4))
                }
            }
            append(footer()).append("\n\n")
        } }, logo = true)
    }

    // An order line together with the summed quantity of the identical
    // lines merged into it.
    private data class MergedLine(val line: Line, val qty: Int)

    /**
     * Locale.US always gives a '.' decimal point. The result has two decimals, no currency sign,
     * and keeps the minus sign on negative values.
     */
    private fun money(amount: Double): String = String.format(Locale.US, "%.2f", amount)

    /**
     * Two lines merge only when item id, name, price, every modifier's action, name and charged
     * price, and the note all match. The same modifiers in a different order do not merge.
     */
    internal fun combinedKey(line: Line): String =
        "${line.item.id}|${line.item.name}|${line.item.price}|${line.mods.joinToString(";") { it.action + "/" + it.name + "/" + it.chargedPrice }}|${line.note}"

    internal fun itemRows(
        lines: List<Line>,
        cardPricing: Boolean,
        kitchen: Boolean = false,
        station: PrintStyle? = null,
        doubleHeight: Boolean = false,
        includeCardPricing: Boolean = false,
        compact: Boolean = false,
        mode: Lang.Mode = Lang.ENGLISH,
    ): String = buildString {
        // Prices are converted to card prices only when includeCardPricing is set, so guest checks
        // show raw prices.
        val price: (Double) -> Double = if (includeCardPricing) CardFees::card else { amount -> amount }

        // Identical lines merge into one row with the summed quantity.
        // Lines carrying a coupon discount always print on their own.
        val merged = mutableListOf<MergedLine>()
        for (line in lines) {
            // A coupon line gets -1 and always starts a new row, and no other line merges into
            // one.
            val same = if (CouponShow.item(line) > 0.0) -1 else merged.indexOfFirst {
                CouponShow.item(it.line) <= 0.0 &&
                    combinedKey(it.line) == combinedKey(line)
            }
            val qty = LiveV2Codec.qty(line)
            // Quantities add up, so lines of qty 1 and qty 2 become one row of qty 3.
            if (same >= 0) merged[same] = merged[same].let { it.copy(qty = it.qty + qty) }
            else merged.add(MergedLine(line, qty))
        }

        for ((i, g) in merged.withIndex()) {
            val l = g.line
            val lqty = g.qty
            if (i > 0 && !compact) append('\n')
            append("\u001BE\u0001")
            if (kitchen) append(if (doubleHeight) "\u001D!\u0011" else "\u001D!\u0001")
            val bare = if (kitchen) Lang.kn("items", l.item.id, l.item.name)
                else l.item.name
            val nameWord = cleanText(bare)
            // The quantity is padded to three columns. A quantity of 1000 or more pushes the name
            // one column right.
            val qtyText = lqty.toString().padEnd(3)
            // The item's name in the printer's second language, if it has one.
            val legend = if (kitchen && mode.how != "" && mode.lang.isNotBlank()) Lang.names(mode.lang, "items")?.optString(l.item.id) ?: "" else ""
            if (cardPricing) {
                val base = price(l.item.price)
                // Only modifiers that Pizza.folded accepts are added into the item's price. The
                // others print as their own rows below.
                val folded = l.mods.filter { Pizza.folded(it) }.sumOf { price(it.chargedPrice) }
                val total = money(lqty * (base + folded))
                // This is the room left for the name. On 42 columns with total "25.50", it is 42 -
                // 5 - 1 - 3 = 33. A longer name is wrapped, and the price goes on its own
                // right-aligned row.
                val left = WIDTH - total.length - 1 - qtyText.length
                if (nameWord.length <= left) append(qtyText).append(nameWord.padEnd(left)).append(' ').append(total).append('\n')
                else { append(wrapped(qtyText + nameWord)); append(amountRow("", total)) }
            } else if (mode.how == "only" && legend.isNotBlank()) {
                append(Lang.mark("$lqty  $legend", true, doubleHeight))
            } else if (mode.how == "both" && legend.isNotBlank()) {
                append(Lang.mark(legend, true, doubleHeight, false, "$lqty  $nameWord"))
            } else if (kitchen && doubleHeight) {
                // Enlarged kitchen text wraps at 16 columns instead of WIDTH.
                append(wrapped("$lqty $nameWord", width = 16))
            } else {
                append(wrapped(qtyText + nameWord))
            }
            if (kitchen) append(if (doubleHeight) "\u001D!\u0000" else "\u001D!\u0000")
            append("\u001BE\u0000")

            val tail = StringBuilder()
            // Modifier rows: translated option names on kitchen tickets,
            // otherwise as the receipt settings ask.
            val rows: List<Pair<String, Double>> = if (kitchen) {
                // WIDTH - 5 leaves room for the five-space kitchen indent.
                Pizza.printRows(WIDTH - 5, l.mods.map {
                    val name = Lang.kn("options", it.optionId.toString(), it.name)
                    if (name == it.name) it else it.copy(name = name)
                })
            } else if (ReceiptBranding.modifiers == "ALL") {
                Pizza.printRows(WIDTH - 5, l.mods)
            } else if (ReceiptBranding.modifiers == "PRICED") {
                // PRICED shows only modifiers whose shown price is above zero, as display text
                // paired with the charged price.
                l.mods.filter { Pizza.modShown(it) > 0.0 }.map { it.display() to it.chargedPrice }
            } else {
                emptyList()
            }
            val modPad = if (kitchen) "     " else "   "
            // The same rows in the printer's second language.
            val translated = if (kitchen && mode.how != "" && mode.lang.isNotBlank()) {
                Pizza.printRows(WIDTH - 5, l.mods.map {
                    val option = Lang.option(it.optionId, mode.lang).takeIf { o -> o.isNotBlank() }
                    if (option == null) it
                    else {
                        val word = Words.word(mode.lang, it.action).takeIf { w -> w.isNotBlank() && it.action in Words.ACTIONS }
                        if (word != null) it.copy(name = "$word $option")
                        else it.copy(name = MoreMeat.preIn(it, mode.lang) + option)
                    }
                })
            } else emptyList()
            // A translated row is used only when the translated and original lists have the same
            // length, so their indices line up, and when its text differs from the original.
            val translatedRow = { index: Int, text: String ->
                translated.getOrNull(index)?.first?.takeIf { translated.size == rows.size && it != text }
            }
            rows.forEachIndexed { index, (text, value) ->
                val onlyText = if (mode.how == "only") translatedRow(index, text) else null
                val bothText = if (onlyText == null && mode.how == "both") translatedRow(index, text) else null
                when {
                    onlyText != null ->
                        tail.append(Lang.mark(modPad + onlyText, false, kitchen && doubleHeight, kitchen && doubleHeight))
                    bothText != null ->
                        tail.append(Lang.mark(bothText, false, kitchen && doubleHeight, kitchen && doubleHeight, "    " + cleanText(text)))
                    // On a card-priced receipt, a priced modifier prints as "+ name" with any "ADD
                    // " dropped. Its amount is multiplied by the line quantity and goes on the
                    // right, or on its own row when it does not fit.
                    !kitchen && cardPricing && value > 0.0 -> {
                        val panel = money(price(value) * lqty)
                        val plus = "+ " + cleanText(text).removePrefix("ADD ")
                        val left = modPad + plus
                        if (left.length + panel.length + 1 <= WIDTH) tail.append(amountRow(left, panel))
                        else {
                            tail.append(wrapped(plus, prefix = modPad))
                            tail.append(amountRow("", panel))
                        }
                    }
                    else -> {
                        val item = if (cardPricing && value > 0.0) "  +" + money(price(value) * lqty) else ""
                        if (kitchen && doubleHeight) tail.append("\u001D!\u0001")
                        // Half labels print flush left as headings, and the modifiers under them
                        // keep the indent.
                        val prefix = if (text == Pizza.halfLabel("LEFT") || text == Pizza.halfLabel("RIGHT")) "" else modPad
                        tail.append(wrapped(text + item, prefix = prefix))
                        if (kitchen && doubleHeight) tail.append("\u001D!\u0000")
                    }
                }
            }
            // A line note prints bold, at the modifier indent.
            if (l.note.isNotBlank()) {
                tail.append("\u001BE\u0001")
                tail.append(wrapped("NOTE: " + l.note, prefix = modPad))
                tail.append("\u001BE\u0000")
            }
            append(tail.toString())
            // Coupon discount under the item, at the card price when card
            // pricing is on.
            if (cardPricing && CouponShow.item(l) > 0.0) {
                // With card pricing on, the coupon amount is converted by copying the line with
                // the coupon amount as its discount and asking CardFees for the shown value. The
                // raw amount is used when there is no fee database.
                val shown = if (includeCardPricing) {
                    val comp = l.copy(discount = CouponShow.item(l))
                    CardFees.lastDb?.let { db -> CardFees.discountShown(db, comp) } ?: comp.discount
                } else CouponShow.item(l)
                append(amountRow("   DISCOUNT", "-" + money(shown)))
            }
        }
    }

    /**
     * A rate of 8.0 prints as "8%", and 8.25 as "8.25%".
     */
    private fun taxLabel(exempt: Boolean): String =
        if (exempt) "Tax exempt" else "Sales tax " + ReceiptBranding.taxRate.toString().removeSuffix(".0") + "%"

    /**
     * The connect and read timeouts are both 3 seconds. The socket closes through use even when a
     * write fails, and runCatching turns any exception into a failure that is reported with the
     * printer's role.
     */
    internal fun send(p: PrinterConfig, content: String, latin1: Boolean = false, logo: Boolean = false): Result<Unit> = runCatching {
        Socket().use { s ->
            s.connect(InetSocketAddress(p.ip, p.port), 3000)
            s.soTimeout = 3000
            val out = s.getOutputStream()
            if (logo) out.write(ReceiptBranding.logoBytes())
            // Either Latin-1 bytes as they are, or the text transliterated
            // to plain ASCII.
            val body = if (latin1) content.toByteArray(Charsets.ISO_8859_1) else plain(content).toByteArray(Charsets.US_ASCII)
            out.write(Lang.expand(body))
            // The cut command comes after the expanded body, so every job ends with a cut.
            out.write(byteArrayOf(0x1D, 0x56, 66, 0))
            out.flush()
        }
    }.also { it.onFailure { e -> Support.printFailed(p, p.role, e) } }
}
