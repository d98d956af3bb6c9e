package com.tordetix.v1

import org.json.JSONObject

// Posts one waitlist entry to the stand; the caller runs it on the IO dispatcher.
suspend fun postWaitlist(db: TordetixDb, body: JSONObject) {
    // Unlike postReservation, the stand's reply is dropped here.
    HostStand.post(db, "waitlist", body)
}
