package com.tordetix.v1

import org.json.JSONObject

/** Books the reservation [body] on the store server's host stand ([postReservation]); the answer
 *  holds the "reservation" booked. */
internal suspend fun bookingLookup(db: TordetixDb, body: JSONObject): JSONObject = postReservation(db, body)
