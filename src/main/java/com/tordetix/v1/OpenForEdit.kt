package com.tordetix.v1

import org.json.JSONObject

/** A check opened for editing: the server's check as it stands now (id, order_no, info, lines,
 *  payments, revision), which the register loads as its live check. */
typealias EditSession = JSONObject

/** Fetches check [id] from the store server to edit it here. Throws when the settings name no
 *  server or the server refuses. */
fun openForEdit(db: TordetixDb, id: String): EditSession = Loyalty.get(Loyalty.connection(db), id)

/** The check named by DispatchUi.openCheck ([openCheckTask]), read for editing. */
fun openForEdit(db: TordetixDb, check: JSONObject): EditSession = openForEdit(db, check.getString("id"))
