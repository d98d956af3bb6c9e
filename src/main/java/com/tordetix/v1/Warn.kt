package com.tordetix.v1

// Asks the host stand for a warning about seating this party size at the table; blank means none.
internal suspend fun warn(db: TordetixDb, tid: String, seat: Int): String = HostStand.warning(db, tid, seat, "")
