package com.tordetix.v1

import org.json.JSONObject

/** Asks the host stand for a seating warning; only reservations pass their id. */
fun warningTip(db: TordetixDb, tid: String?, n: Int, w: JSONObject): String =
    HostStand.warning(db, tid!!, n, if (w.optString("kind") == "RES") w.optString("id") else "")
