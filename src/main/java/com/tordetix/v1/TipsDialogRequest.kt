/*
 * Reads the LAN settings and calls the local server's my-tips endpoint, returning its JSON reply.
 */
package com.tordetix.v1

import org.json.JSONObject

// Asks the local server for the signed-in server's tips since the given epoch second
internal fun requestMyTips(since: Long, db: TordetixDb): JSONObject {
  val host = db.getTrimmedSetting("lan_host", "")
  val key = db.getTrimmedSetting("lan_key", "")
  // check throws IllegalStateException with this message if either setting is blank, before any
  // network call.
  check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
  return LocalServerApi.call(LocalServerApi.Connection(host, key), "/api/v2/banks/my-tips?since=$since")
}
