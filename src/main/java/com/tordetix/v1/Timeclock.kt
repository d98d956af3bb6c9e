package com.tordetix.v1

/**
 * Timeclock history between [since] and [until], fetched from
 * /api/v2/timeclock over the connection that [Staff] opens for [db].
 */
fun timeclock(db: TordetixDb, since: Long, until: Long) =
    Loyalty.call(Staff.conn(db), "/api/v2/timeclock?since=$since&until=$until")
