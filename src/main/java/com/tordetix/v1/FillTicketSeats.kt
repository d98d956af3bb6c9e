package com.tordetix.v1

/** Gives every line without a seat the current seat and course, holding it past the first course. */
internal fun fillTicketSeats(ticket: List<Line>, isTable: Boolean) {
    var changed = false
    for (l in ticket) if (l.seat == null) {
        l.seat = if (isTable) FullService.seat else 0
        l.course = FullService.course
        l.hold = FullService.course > 1
        changed = true
    }
    // The revision is bumped once per call, and only if some line was filled.
    if (changed) FullService.rev++
}
