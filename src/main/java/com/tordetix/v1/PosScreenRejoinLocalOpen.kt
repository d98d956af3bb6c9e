package com.tordetix.v1

fun posScreenRejoinLocalOpen(db: TordetixDb, id: Long): org.json.JSONObject? {
    // Uploads the offline order, refreshes the offline counters and opens the uploaded
    // check for editing.
    val offline_ = db.offlineOpenOrders().first { id == it.id }
    return Offline.uploadOne(db, offline_).getJSONObject("check").also {
        val (waiting, openHere) = db.offlineCounts()
        Offline.waiting = waiting
        Offline.openHere = openHere
        val id = it.getString("id")
        // This return exits the whole function, so the caller gets the check opened for edit, not
        // the uploaded one.
        return openForEdit(db, id)
    }
}

/** [posScreenRejoinLocalOpen] as the offline rejoin ([rejoinLocal]) names it: the uploaded order's check, opened for edit. */
fun rejoinCheck(id: Long, db: TordetixDb): org.json.JSONObject =
    posScreenRejoinLocalOpen(db, id) ?: error("not uploaded")
