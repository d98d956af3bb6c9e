package com.tordetix.v1

// --- open the cash drawer through the network printer ---
private suspend fun openCashDrawer(config: PrinterConfig, pin: Int) {
    // Suspends until openDrawer returns; anything it throws reaches the caller.
    NetworkPrinter.openDrawer(config, pin)
}
