package com.tordetix.v1

/** Avvia il canale [RealtimeHub] se questo dispositivo è la postazione principale (`main_station`). */
internal fun startMainStation(db: TordetixDb) {
    // Any value other than exactly "true" disables the hub; the default counts as main.
    val isMainStation = db.setting("main_station", "true") == "true"
    if (isMainStation) {
        RealtimeHub.start(db)
    }
}
