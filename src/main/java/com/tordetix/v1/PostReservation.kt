package com.tordetix.v1

import org.json.JSONObject

// Posts one reservation to the stand and returns its reply; the caller runs it on the IO dispatcher.
suspend fun postReservation(db: TordetixDb, body: JSONObject) = HostStand.post(db, "reservations", body)
