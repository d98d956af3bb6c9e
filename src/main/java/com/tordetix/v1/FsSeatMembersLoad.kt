package com.tordetix.v1

// Loads the seats of the check unless they are already loaded for it.
suspend fun fsSeatMembersLoad(db: TordetixDb, id: String) {
    // Reloads when a different check is asked for, or when the cached seat list is empty.
    if (id != FsOnePass.seatsFor || FsOnePass.seats.isEmpty()) FsOnePass.load(db, id)
}
