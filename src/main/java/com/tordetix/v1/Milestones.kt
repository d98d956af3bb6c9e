/*
 * Sets or removes the milestone reward on a check through the server API, sending the station, the
 * current employee's short name and the check revision the change is based on.
 */
package com.tordetix.v1

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object Milestones {
  // A rewardId of 0 removes the milestone reward from the check.
  suspend fun change(check: JSONObject, db: TordetixDb, rewardId: Long) = withContext(Dispatchers.IO) {
    val path = "/api/v2/checks/" + URLEncoder.encode(check.getString("id"), "UTF-8") + "/milestone"
    // optInt gives 0 when the check has no revision.
    val body = JSONObject()
      .put("station_id", Loyalty.station(db))
      .put("expected_revision", check.optInt("revision"))
      .put("employee", Employees.current?.let { Employees.shortName(it) } ?: "")
    if (rewardId == 0L) Loyalty.call(Loyalty.connection(db), path + "/remove", body)
    else Loyalty.call(Loyalty.connection(db), path, body.put("reward_id", rewardId))
  }
}
