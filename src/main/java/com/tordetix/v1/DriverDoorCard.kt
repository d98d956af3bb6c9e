package com.tordetix.v1

import org.json.JSONObject

/** Takes the run's card payment at the door with [tip] cents of tip; returns what to show. */
suspend fun driverDoorCard(tip: Int, db: TordetixDb, run: JSONObject): String = DriverDoor.card(db, run, tip)

/** Books [cents] of cash taken at the door for the run; returns the cash payment as booked
 *  (its change_cents is the change given). */
fun driverRunsCashPayment(cents: Int, db: TordetixDb, run: JSONObject): JSONObject =
    postCash(db, run, cents).optJSONObject("intent") ?: JSONObject()
