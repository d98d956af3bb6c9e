/*
 * Sends the accept or decline answer for handover c, using its id and this station, through
 * Loyalty.call.
 */
package com.tordetix.v1

import org.json.JSONObject

internal fun loyaltyHandover(db: TordetixDb, c: JSONObject, yes: Boolean) =
  Loyalty.call(Loyalty.connection(db), "/api/v2/banks/handovers/" + c.optLong("id"), JSONObject().put("accept",
      yes).put("station_id", Loyalty.station(db)))
