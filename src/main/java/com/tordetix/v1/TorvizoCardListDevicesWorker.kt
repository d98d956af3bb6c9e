package com.tordetix.v1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

// Read the device list from the card library and send it to the server, off the UI thread.
internal suspend fun torvizoCardListDevicesWorker(db: TordetixDb): JSONObject = withContext(Dispatchers.IO) {
    val conn = Loyalty.connection(db)
    val station = Loyalty.station(db)
    // Stops with a readable message when the library never loaded, rather than failing later on a
    // null.
    val lib = TorvizoCard.lib ?: error("The Torvizo card library did not start - close and open the app")
    // A null device list is sent as empty text.
    val text = lib.GetDevicesInfo() ?: ""
    Loyalty.call(conn, "/api/v2/dsi/devices", JSONObject().put("station_id", station).put("text", text))
}
