package com.tordetix.v1

internal fun ShiftSync.start(db: TordetixDb) {
    // Replaces any earlier handler, so every later shift change reschedules.
    TordetixDb.onShiftChanged = { schedule(db) }
    // schedule launches its own job on ShiftSync's scope
    schedule(db)
}
