package com.tordetix.v1

fun printReport(db: TordetixDb, report: String): String {
    // Looks up the printer on every call, returning Qr.print's result unchanged.
    return Qr.print(db, report, Qr.printer(db))
}
