package com.tordetix.v1

/** This station's receipt printer, or null when it has none. */
fun Qr.printer(db: TordetixDb): PrinterConfig? =
    db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) }

/** Prints a formatted report on [printer]; returns "Printed" or what went wrong. */
fun Qr.print(db: TordetixDb, report: String, printer: PrinterConfig?): String {
    if (printer == null) return "No receipt printer on this station"
    return if (NetworkPrinter.printFormattedReport(printer, report).isFailure) "Printer error" else "Printed"
}
