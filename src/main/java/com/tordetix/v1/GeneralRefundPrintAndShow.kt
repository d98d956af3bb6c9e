package com.tordetix.v1

// Prints every slip on every configured printer.
suspend fun generalRefundPrintSlips(slips: List<String>, printers: ArrayList<PrinterConfig>) {
        // Each slip goes to every printer before the next slip starts.
        slips.forEach { slip -> printers.forEach { NetworkPrinter.printFormattedReport(it, slip) } }
}
