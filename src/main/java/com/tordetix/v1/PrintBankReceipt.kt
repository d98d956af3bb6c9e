package com.tordetix.v1

import org.json.JSONObject

internal suspend fun printBankReceipt(db: TordetixDb, report: JSONObject): String {
    // prints the pre-composed slip lines the server sent, else the report as
    // text on this station's receipt printer
    report.optJSONArray("lines")?.let { return OutPaper.print(db, OutPaper.fromLines(it, "")) }
    // The first printer whose role matches "Receipt" in any letter case is used.
    val printer = db.printers().firstOrNull { it.role.equals("Receipt", ignoreCase = true) }
        ?: return "No receipt printer on this station"
    // Any print failure becomes just "Printer error"; the caller only gets a message.
    return NetworkPrinter.shiftReport(printer, FullService.checkoutText(report))
        .fold({ "Printed" }, { "Printer error" })
}
