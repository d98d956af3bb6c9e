package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Ask the server for the admin request, run it on the card library off the UI thread,
// then send the library's answer back to the server and return its reading of it.
internal suspend fun torvizoCardGoWorker(db: TordetixDb, op: String): JSONObject = withContext(Dispatchers.IO) {
    val conn = Loyalty.connection(db)
    val station = Loyalty.station(db)
    val ask = Loyalty.call(conn, "/api/v2/dsi/admin", JSONObject().put("station_id", station).put("op", op))
    // getString throws if the reply has no "xml" or "device", so the whole call fails rather than
    // running an empty request.
    val answeredOk = TorvizoCard.run(ask.getString("xml"))
    val answered = Loyalty.dsiAnswer(conn, ask.getString("device"), answeredOk)
    // Label and model come from the server's request, not the answer; optString gives "" when
    // either is absent.
    answered.put("label", ask.optString("label")).put("model", ask.optString("model"))
}
