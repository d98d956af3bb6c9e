/*
 * Keeps Compose-observable seat and gift-tip settings for full-service checks and calls the LAN
 * server's loyalty seat endpoints. load fills seats for one check and records its id in seatsFor.
 * seat and unseat return the server's updated roster and leave seats unchanged. applies and
 * giftTip read the check's info service to decide whether seating applies and how much tip counts
 * as a gift.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder
import kotlin.math.min

/** Seat roster and gift-tip settings for full-service checks. */
object FsOnePass {
  var seatOn by mutableStateOf(false)
  var giftTipOn by mutableStateOf(false)
  var giftTipPct by mutableIntStateOf(25)
  var pick by mutableStateOf<JSONObject?>(null)
  var seats by mutableStateOf<List<JSONObject>>(emptyList())
  /**
   * Plain field, not Compose state; load sets it before fetching, so it names the check even when
   * the fetch fails.
   */
  var seatsFor = ""

  /** LAN server connection from the stored host and key. */
  private fun conn(db: TordetixDb): LocalServerApi.Connection {
    val host = db.setting("lan_host", "")
    val key = db.setting("lan_key", "")
    // Throws before any request when either setting is blank.
    if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
    return LocalServerApi.Connection(host, key)
  }

  /**
   * Seating applies only to TABLE service with at least two seats.
   */
  fun applies(check: JSONObject?, ticket: List<Line>): Boolean =
    seatOn && check != null &&
      check.optJSONObject("info")?.optString("service") == "TABLE" &&
      maxSeat(check, ticket) > 1

  fun giftTip(check: JSONObject?, tip: Int): Int {
    if (!giftTipOn || check == null) return 0
    if (check.optJSONObject("info")?.optString("service") !in listOf("TABLE", "TAB") || tip <= 0) return 0
    val sub = check.optInt("subtotal_cents")
    // Integer math truncates: subtotal 4000 at 25% gives 1000, so a tip of 1500 returns 1000 and a
    // tip of 800 returns 800.
    return min(tip, sub * giftTipPct / 100)
  }

  fun maxSeat(check: JSONObject?, ticket: List<Line>): Int =
    maxOf(FullService.info(check)?.optInt("guests") ?: 0, ticket.maxOfOrNull { it.seat ?: 0 } ?: 0)

  suspend fun load(db: TordetixDb, checkId: String) {
    seatsFor = checkId
    // load swallows every error, including a missing connection, but seat and unseat let theirs
    // propagate.
    seats = if (checkId.isBlank() || !seatOn) emptyList() else withContext(Dispatchers.IO) { try {
      val cx = conn(db)
      val arr = Loyalty.call(cx, "/api/v2/loyalty/seats?check_id=" +
        URLEncoder.encode(checkId, "UTF-8")).optJSONArray("seats")
      buildList { for (i in 0 until (arr?.length() ?: 0)) add(arr!!.getJSONObject(i)) }
    } catch (e: Throwable) { emptyList() } }   // on any failure, no seats
  }

  /** Assigns a customer to a seat on the check; returns the check's seat roster. */
  suspend fun seat(db: TordetixDb, checkId: String, customerId: Long, seat: Int): List<JSONObject> =
    withContext(Dispatchers.IO) {
    val cx = conn(db)
    val r = Loyalty.call(cx, "/api/v2/loyalty/seat", JSONObject()
      .put("check_id", checkId).put("customer_id", customerId).put("seat", seat)
      .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" })
      .put("employee", FullService.who().first))
    val arr = r.optJSONArray("seats")
    buildList { for (i in 0 until (arr?.length() ?: 0)) add(arr!!.getJSONObject(i)) }
  }

  suspend fun unseat(db: TordetixDb, checkId: String, seat: Int): List<JSONObject> =
    withContext(Dispatchers.IO) {
    val cx = conn(db)
    val r = Loyalty.call(cx, "/api/v2/loyalty/seat-remove", JSONObject()
      .put("check_id", checkId).put("seat", seat)
      .put("station_id", db.setting("station_name", "Station 1").ifBlank { "Station 1" }))
    val arr = r.optJSONArray("seats")
    buildList { for (i in 0 until (arr?.length() ?: 0)) add(arr!!.getJSONObject(i)) }
  }
}
