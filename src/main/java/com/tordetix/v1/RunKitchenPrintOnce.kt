package com.tordetix.v1

/** Una passata di stampa comande avviata dalla schermata. */
internal fun runKitchenPrintOnce(db: TordetixDb): String? {
    // Registra il DB e l'orario della schermata prima e dopo la passata.
    KitchenPrintPump.screenDb = db
    KitchenPrintPump.screenAt = System.currentTimeMillis()
    val msg = KitchenPrintPump.runOnce(db, false)
    // Stamped again after the pass, so screenAt marks when it finished.
    KitchenPrintPump.screenAt = System.currentTimeMillis()
    return msg
}
