package com.tordetix.v1

import org.json.JSONObject

// Applies the previewed menu only if the server still publishes the same revision.
fun checkRevisionAndApply(
    connection: LocalServerApi.Connection?,
    rev: Int,
    db: TordetixDb,
    m: JSONObject
): String {
    // Fetched again so a revision published after the preview blocks the apply.
    val checked = Loyalty.fetchMasterMenu(connection)
    if (checked.optInt("revision") != rev) {
        throw IllegalStateException("Master menu changed. Check server again.")
    }
    return db.applyMasterMenu(m, rev)
}
