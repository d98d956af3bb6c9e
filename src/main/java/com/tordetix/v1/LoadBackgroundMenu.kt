package com.tordetix.v1

import org.json.JSONArray
import kotlin.concurrent.thread

/**
 * The menu rows ([rows]) the store server answered with, at its menu revision [rowsHash]: where this
 * register holds another revision and the server has a menu, the published menu is fetched and applied
 * in the background, for the next order. Failures leave the menu as it is.
 */
fun loadBackgroundMenu(db: TordetixDb, rows: JSONArray, rowsHash: String) {
    if (rows.length() == 0 || rowsHash == db.setting("master_menu_revision", "0")) return
    val rev = rowsHash.toIntOrNull() ?: return
    thread { runCatching { applyServerMenu(db, fetchServerMenu(db), rev) } }
}
