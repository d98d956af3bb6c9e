package com.tordetix.v1

import kotlin.text.toIntOrNull

/** Open the cash drawer through the printer on the pin set under drawer_pin
 *  (0 if it isn't a number). */
fun openDrawer(printer: PrinterConfig, db: TordetixDb): Result<Unit> {
    // A missing or non-numeric setting falls back to pin 0, so "abc" gives 0.
    val pin = db.setting("drawer_pin", "0").toIntOrNull() ?: 0
    return NetworkPrinter.openDrawer(printer, pin)
}
