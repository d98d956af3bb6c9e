package com.tordetix.v1

/**
 * Loads the host-stand data for one day.
 */
private suspend fun hostDialogLoadDay(db: TordetixDb, date: String) = HostStand.day(db, date)
