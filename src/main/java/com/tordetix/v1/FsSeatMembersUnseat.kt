package com.tordetix.v1

import org.json.JSONObject

// Frees the seat given in [s]; a failure leaves the seats unchanged.
suspend fun fsSeatMembersUnseat(db: TordetixDb, id: String, s: JSONObject) {
    runCatching {
        // optInt gives 0 when the seat field is missing or not a number.
        val seats = FsOnePass.unseat(db, id, s.optInt("seat"))
        FsOnePass.seats = seats
    }
}
