package com.tordetix.v1

/** Prints the order locally; called on Dispatchers.IO. */
internal suspend fun printOfflineOrderLocally(
    db: TordetixDb,
    order: OpenOrder,
    printer: () -> PrinterConfig,
): String = Offline.printLocal(db, order, printer())
