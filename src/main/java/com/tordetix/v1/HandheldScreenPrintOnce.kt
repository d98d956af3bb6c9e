package com.tordetix.v1

/** One pass of the device's kitchen print pump. The pump's screen liveness stamp is set
 *  both before and after the pass. */
fun handheldScreenPrintOnce(db: TordetixDb): String? {
    KitchenPrintPump.screenDb = db
    KitchenPrintPump.screenAt = System.currentTimeMillis()
    val m = KitchenPrintPump.runOnce(db, false)
    // Stamped again after the pass, so a long pass still reads as recent.
    KitchenPrintPump.screenAt = System.currentTimeMillis()
    return m
}
