package com.tordetix.v1

import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * Saves the ticket, then fires course c with the given rush flag.
 */
suspend fun seatCourseRun(
    db: TordetixDb,
    save: suspend () -> JSONObject,
    c: Int,
    menu: LinkedHashMap<String, MenuItem>,
    rush: Boolean
): FireResult = FullService.fire(db, save(), listOf(c), menu, rush, false)
