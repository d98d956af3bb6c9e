package com.tordetix.v1

import org.json.JSONObject

/** Takes the run's card payment at the door with [tip] cents of tip; returns what to show. */
suspend fun driverDoorCard(tip: Int, db: TordetixDb, run: JSONObject): String = DriverDoor.card(db, run, tip)
