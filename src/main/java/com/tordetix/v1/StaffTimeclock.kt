package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

private val fetchTimeclock: (TordetixDb, Long, Long) -> JSONObject = ::timeclock

/** The time clock punches between [since] and [until] (epoch seconds), fetched off the main
 *  thread as [Staff.payroll] is. */
suspend fun Staff.timeclock(db: TordetixDb, since: Long, until: Long): JSONObject =
    withContext(Dispatchers.IO) { fetchTimeclock(db, since, until) }
