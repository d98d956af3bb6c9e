package com.tordetix.v1

/** GET the driver's runs. */
private fun driverRunsLoadCall(db: TordetixDb): Any? = Driver.call(db, "/api/driver/runs", null)
