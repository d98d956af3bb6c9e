@file:Suppress("UNCHECKED_CAST")

package com.tordetix.v1

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/** The kitchen KDS hub. It answers the station's browser screens (KDS, expo, kiosk, board)
 *  over HTTP on port 8788 and forwards their calls to the cloud. When the cloud cannot be
 *  reached it answers from its own cache, keeps hub tickets and bumps locally, and queues
 *  cloud bumps/recalls in hub_queue for replay. */
object KdsHub {

  /**
   * Eight worker threads; blocking cloud calls share them with all screens.
   */
  val pool: ExecutorService = Executors.newFixedThreadPool(8)
  @Volatile var server: ServerSocket? = null
  @Volatile var started = false
  @Volatile var cloudOnline = true
  /** Cloud backoff: after a failed cloud call, further cloud calls are skipped until this
   *  time, so callers go straight to the cache/queue path. */
  @Volatile var downUntil = 0L
  private const val PORT = 8788
  private const val MAX_BODY = 2_000_000

  val STATIC = setOf("/kds", "/kiosk", "/board", "/touch.js", "/lock.js", "/pizza.js", "/app-manifest.json", "/app-icon.svg")

  /** Stores a hub ticket; a ticket id already present is left as it is. */
  fun addTicket(db: TordetixDb, ticket: JSONObject) {
    // getString/getLong throw when a field is missing, so a malformed ticket is rejected before
    // any insert.
    db.writableDatabase.insertWithOnConflict("hub_ticket", null, ContentValues().apply {
      put("ticket_id", ticket.getString("ticket_id"))
      put("order_id", ticket.getString("order_id"))
      put("station", ticket.getString("station"))
      put("created_at", ticket.getLong("created_at"))
      put("payload", ticket.getJSONObject("payload").toString())
    }, SQLiteDatabase.CONFLICT_IGNORE)
  }

  /** Creates the hub's tables when missing. */
  fun ensure(db: TordetixDb) {
    db.writableDatabase.apply {
      execSQL("CREATE TABLE IF NOT EXISTS hub_ticket(ticket_id TEXT PRIMARY KEY, order_id TEXT NOT NULL, station TEXT NOT NULL, created_at INTEGER NOT NULL, payload TEXT NOT NULL)")
      execSQL("CREATE TABLE IF NOT EXISTS hub_bump(scope TEXT NOT NULL, ticket_id TEXT NOT NULL, line_key TEXT NOT NULL, at INTEGER NOT NULL, PRIMARY KEY(scope, ticket_id, line_key))")
      execSQL("CREATE TABLE IF NOT EXISTS hub_expo_done(screen TEXT NOT NULL, order_id TEXT NOT NULL, at INTEGER NOT NULL, PRIMARY KEY(screen, order_id))")
      // The replay queue keeps the KDS key each action was sent with, so replay can resend it.
      execSQL("CREATE TABLE IF NOT EXISTS hub_queue(id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT NOT NULL, body TEXT NOT NULL, kds_key TEXT NOT NULL, at INTEGER NOT NULL)")
      execSQL("CREATE TABLE IF NOT EXISTS hub_cache(k TEXT PRIMARY KEY, ctype TEXT NOT NULL, body BLOB NOT NULL, at INTEGER NOT NULL)")
      execSQL("CREATE TABLE IF NOT EXISTS hub_keys(hash TEXT PRIMARY KEY, at INTEGER NOT NULL)")
    }
  }

  fun isOn(db: TordetixDb) = db.setting("kds_hub", "false").equals("true", ignoreCase = true)

  /** The hub's shared secret that other stations send as X-Hub-Key; created on first use. */
  fun hubKey(db: TordetixDb): String {
    val k = db.setting("kds_hub_key", "")
    if (k.isNotBlank()) return k
    // A random UUID without dashes, 32 hex characters.
    val fresh = java.util.UUID.randomUUID().toString().replace("-", "")
    db.setSetting("kds_hub_key", fresh)
    return fresh
  }

  /** SHA-256 hex, so client keys are stored only as hashes. */
  fun sha(s: String): String = java.security.MessageDigest.getInstance("SHA-256")
    .digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

  /** A client key counts as known once a cloud call made with it succeeded (see rememberKey). */
  fun keyKnown(db: TordetixDb, key: String): Boolean {
    if (key.isBlank()) return false
    return db.readableDatabase.rawQuery("SELECT 1 FROM hub_keys WHERE hash=?", arrayOf(sha(key)))
      .use { it.moveToFirst() }
  }
  fun rememberKey(db: TordetixDb, key: String) {
    if (key.isBlank()) return
    // Stored as a hash with the time of the last success, in epoch seconds.
    db.writableDatabase.execSQL("INSERT OR REPLACE INTO hub_keys(hash, at) VALUES(?, ?)", arrayOf(sha(key), System.currentTimeMillis() / 1000))
  }

  /** The first site-local IPv4 of an interface that is up, not loopback and not a VPN tun;
   *  null when there is none. */
  fun lanIp(): String? = runCatching {
    // Interfaces named tun* are skipped so a VPN address is not announced as the LAN address.
    java.net.NetworkInterface.getNetworkInterfaces().toList()
      .filter { it.isUp && !it.isLoopback && !it.name.startsWith("tun") }
      .flatMap { it.inetAddresses.toList() }
      .filterIsInstance<java.net.Inet4Address>()
      .firstOrNull { it.isSiteLocalAddress }?.hostAddress
  }.getOrNull()

  /** Reports this hub's LAN address, port and key to the server; failures are ignored. */
  fun announce(db: TordetixDb) {
    val ip = lanIp() ?: return
    runCatching {
      val conn = Loyalty.connection(db)
      Loyalty.call(conn, "/api/v2/hub", org.json.JSONObject().put("ip", ip).put("port", PORT)
        .put("key", hubKey(db)).put("station", Loyalty.station(db)))
    }
  }

  /** Fetches the hub's address and key from the LAN server into kds_hub_info; failures are ignored. */
  fun learnHub(db: TordetixDb) {
    runCatching {
      val host = db.setting("lan_host", "").trim()
      val key = db.setting("lan_key", "").trim()
      // Thrown only to leave through runCatching; missing settings leave kds_hub_info as it was.
      if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
      val hub = Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/hub").optJSONObject("hub")
      // When the server knows no hub, the setting becomes empty and deliver then returns false.
      db.setSetting("kds_hub_info", hub?.toString() ?: "")
    }
  }

  /** One HTTP request as read() parses it: method, path with query, lowercased headers and body bytes. */
  class Req {
      val method: Any?
      var pathQuery: Any? = null
      var body: Any? = null
      var headers: Any? = null

      /**
       * Request role: method, path with query, optional headers and optional body bytes.
       */
      constructor(method: String, pathQuery: String, headers: LinkedHashMap<String, String>?, body: ByteArray?) {
          this.method = method
          this.pathQuery = pathQuery
          this.headers = headers
          this.body = body
      }

      /**
       * The +/- modifier cards' line operations ([PlusMinus]): [count] picks a group holds, [at] where
       * the group's next pick goes (null: at the end), [add] puts a pick at a place, [remove] takes one off.
       */
      constructor(count: (Long) -> Int, at: (Long) -> Int?, add: (Int, SelectedModifier) -> Unit, remove: (SelectedModifier) -> Unit) {
          this.method = count
          this.body = at
          this.pathQuery = add
          this.headers = remove
      }

      /** The count operation of the +/- form: how many picks group [groupId] holds. */
      @Suppress("UNCHECKED_CAST")
      fun method(groupId: Long): Int = (method as (Long) -> Int)(groupId)

      /**
       * Drops the query string, so "/kds?screen=a" gives "/kds".
       */
      val path: String get() = (pathQuery as String).substringBefore("?")
      // The display name a screen sends in its X-Display header
      val screen: String get() = (headers as Map<String, String>)["x-display"].orEmpty()

      // Decoded value of the "screen" query parameter, or empty when absent
      fun q(): String = (pathQuery as String).substringAfter("?", "").split("&").map { it.split("=",limit=2) }.firstOrNull { it[0]=="screen" }?.getOrNull(1)?.let { URLDecoder.decode(it,"UTF-8") } ?: ""
  }
  class Res(val code: Int, val ctype: String, val body: ByteArray)

  /** One cloud call (4s connect / 10s read); any failure opens the backoff window - see downUntil. */
  fun cloud(db: TordetixDb, method: String, pathQuery: String, headers: Map<String, String>, body: ByteArray?): Res? {
    /**
     * Inside the backoff window no connection is attempted, and callers see the same null as a
     * failed call.
     */
    if (System.currentTimeMillis() < downUntil) return null
    // Only a target that starts with "/" is joined to the cloud base, so the host stays fixed.
    if (!pathQuery.startsWith("/")) return null
    return try {
      // The cloud is reached through the lan_host setting on port 8791.
      val base = Loyalty.base(db.setting("lan_host", "").trim(), 8791)
      val c = java.net.URL(base + pathQuery).openConnection() as java.net.HttpURLConnection
      c.connectTimeout = 4_000; c.readTimeout = 10_000; c.requestMethod = method
      c.useCaches = false; c.instanceFollowRedirects = false
      // Only x-* headers and content-type are forwarded, so the station keys travel but Host,
      // Cookie and the like do not.
      headers.forEach { (k, v) -> if (k.startsWith("x-") || k == "content-type") c.setRequestProperty(k, v) }
      // A body is sent only with POST; for other methods it is ignored.
      if (body != null && method == "POST") { c.doOutput = true; c.outputStream.use { it.write(body) } }
      val code = c.responseCode
      // 4xx/5xx bodies come from errorStream. When a stream is null the body is empty rather than
      // failing.
      val bytes = (if (code >= 400) c.errorStream else c.inputStream)?.use { s ->
        java.io.ByteArrayOutputStream(maxOf(8192, s.available())).also { s.copyTo(it) }.toByteArray()
      } ?: ByteArray(0)
      val ct = c.contentType ?: "application/json"
      c.disconnect()
      cloudOnline = true
      Res(code, ct, bytes)
    } catch (e: Exception) {
      // One failure blocks every cloud call for 8 seconds, including replay and all screens.
      downUntil = System.currentTimeMillis() + 8_000
      cloudOnline = false
      null
    }
  }

  /** Turns an order's kitchen lines into hub tickets, one per destination. When this device
   *  is the hub they are stored here; otherwise they are posted to the hub in kds_hub_info.
   *  False when no line was routed, no hub is known, or a post failed. */
  fun deliver(db: TordetixDb, setup: JSONObject, orderId: Long, lines: List<Line>, orderNo: String,
              orderInfo: String, deviceId: String): Boolean {
    val byStation = LinkedHashMap<String, MutableList<Line>>()
    for (line in lines) {
      val item = line.item
      val explicit = setup.optJSONObject("item_destinations")?.optString(item.id).orEmpty()
      // An explicit "NONE" means no kitchen ticket; receipt-only items skip the default destination.
      val dest = when {
        explicit.isNotBlank() -> explicit.takeIf { it != "NONE" }
        !item.route.equals("Receipt", ignoreCase = true) -> setup.optString("default_destination").takeIf { it.isNotBlank() }
        else -> null
      }
      if (dest != null) byStation.getOrPut(dest) { ArrayList() }.add(line)
    }
    // Nothing is stored or posted when no line has a kitchen destination.
    if (byStation.isEmpty()) return false
    val info = decodeOrderInfo(orderInfo)
    val now = System.currentTimeMillis() / 1000
    val tickets = byStation.map { (station, stationLines) ->
      val ticket = JSONObject().put("ticket_id", "hub-$deviceId-$orderId-$station-$now")
        .put("order_id", "hub-$deviceId-$orderId").put("station", station).put("created_at", now)
      val table = info.table.takeIf { it.isNotBlank() }?.let { "Table $it" } ?: ""
      val payload = JSONObject().put("order_no", orderNo).put("order_type", info.type)
        .put("customer", listOf(info.name, table).filter { it.isNotBlank() }.joinToString(" \u00b7 "))
      val lineArray = JSONArray()
      for (line in stationLines) {
        val item = line.item
        val modifiers = JSONArray()
        for (modifier in line.mods) {
          modifiers.put(JSONObject().put("action", modifier.action).put("name", modifier.name))
        }
        lineArray.put(JSONObject().put("line_id", line.id).put("name", item.name).put("item_name", item.name)
          .put("quantity", LiveV2Codec.qty(line)).put("note", line.note).put("modifiers", modifiers))
      }
      ticket.put("payload", payload.put("lines", lineArray))
    }
    if (isOn(db)) {
      ensure(db)
      tickets.forEach { addTicket(db, it) }
      return true
    }
    val hub = db.setting("kds_hub_info", "").takeIf { it.isNotBlank() }
      ?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return false
    // all() stops at the first failed post, so later tickets of the order are not sent. Tickets
    // posted before it stay on the hub.
    return tickets.all { ticket ->
      runCatching {
        val conn = URL("http://" + hub.getString("ip") + ":" + hub.optInt("port", PORT) + "/hub/ticket")
          .openConnection() as HttpURLConnection
        conn.connectTimeout = 2500
        conn.readTimeout = 4000
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("X-Hub-Key", hub.optString("key"))
        conn.outputStream.use { it.write(ticket.toString().toByteArray(Charsets.UTF_8)) }
        // Only a 200 counts as delivered; 403 for a wrong hub key returns false.
        val ok = conn.responseCode == 200
        conn.disconnect()
        ok
      }.getOrDefault(false)
    }
  }

  fun keysOf(ticket: org.json.JSONObject): List<String> {
    val lines = ticket.optJSONArray("lines") ?: org.json.JSONArray()
    // A line without line_id is keyed by its position, e.g. "#0" for the first line. Bumps and the
    // board must use the same keys.
    return (0 until lines.length()).map { lines.getJSONObject(it).optString("line_id").ifBlank { "#$it" } }
  }

  fun bumped(db: TordetixDb, scope: String, ticketId: String): Set<String> =
    db.readableDatabase.rawQuery("SELECT line_key FROM hub_bump WHERE scope=? AND ticket_id=?", arrayOf(scope, ticketId))
      .use { cur -> buildSet { while (cur.moveToNext()) add(cur.getString(0)) } }

  // ---- the cache: 'GET <path?query>' -> (content-type, bytes) ----
  fun cachePut(db: TordetixDb, key: String, ctype: String, body: ByteArray) {
    db.writableDatabase.insertWithOnConflict("hub_cache", null, android.content.ContentValues().apply {
      put("k", key); put("ctype", ctype); put("body", body); put("at", System.currentTimeMillis() / 1000)
    }, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
  }
  fun cacheGet(db: TordetixDb, key: String): Pair<String, ByteArray>? =
    db.readableDatabase.rawQuery("SELECT ctype, body FROM hub_cache WHERE k=?", arrayOf(key))
      .use { if (it.moveToFirst()) it.getString(0) to it.getBlob(1) else null }

  fun strings(a: org.json.JSONArray?): List<String> =
    (0 until (a?.length() ?: 0)).map { a!!.optString(it).trim().uppercase() }

  /** A screen is expo when listed under expo_kds_screens, or when a kds_screens entry of that
   *  name takes every destination ("*"). */
  fun isExpo(setup: org.json.JSONObject, screen: String): Boolean {
    val scr = screen.trim().uppercase()
    if (scr.isBlank()) return false
    if (strings(setup.optJSONArray("expo_kds_screens")).contains(scr)) return true
    val kds = setup.optJSONArray("kds_screens") ?: return false
    return (0 until kds.length()).map { kds.getJSONObject(it) }
      .any { it.optString("name").uppercase() == scr && strings(it.optJSONArray("destinations")).contains("*") }
  }

  fun scope(setup: org.json.JSONObject, screen: String): String =
    if (isExpo(setup, screen)) "EXPO:${screen.trim().uppercase()}" else "KITCHEN"

  /** Whether a ticket for the given station shows on the screen. */
  fun visible(doc: JSONObject, screen: String, station: String): Boolean {
    val setup = doc.optJSONObject("setup") ?: return true
    val scr = screen.trim().uppercase()
    // Without setup, for a blank or ALL screen, for a screen not listed in the doc's screens, and
    // for expo screens, every ticket shows.
    if (scr.isBlank() || scr == "ALL" || scr !in strings(doc.optJSONArray("screens")) || isExpo(setup, scr)) return true
    val destinations = setup.optJSONArray("destinations") ?: JSONArray()
    val dest = (0 until destinations.length()).map { destinations.getJSONObject(it) }
      .firstOrNull { it.optString("name") == station }
    if (dest != null && scr in strings(dest.optJSONArray("kds_screens"))) return true
    val screens = setup.optJSONArray("kds_screens") ?: return false
    for (me in (0 until screens.length()).map { screens.getJSONObject(it) }) {
      if (me.optString("name").uppercase() != scr) continue
      val routed = strings(me.optJSONArray("destinations"))
      if ("*" in routed || station.uppercase() in routed) return true
    }
    return false
  }

  /** Last known kitchen setup: the cached cloud response, else the kitchen_setup_cache
   *  setting, else an empty object. */
  fun setupDoc(db: TordetixDb): org.json.JSONObject =
    cacheGet(db, "GET /api/v2/kitchen-setup")?.runCatching { org.json.JSONObject(second.toString(Charsets.UTF_8)) }?.getOrNull()
      ?: db.setting("kitchen_setup_cache", "").takeIf { it.isNotBlank() }
        ?.runCatching { org.json.JSONObject(this) }?.getOrNull()
      ?: org.json.JSONObject()

  /** Our own queued-but-unacked bumps, merged onto a cloud page (optimistic overlay). */
  fun overlay(db: TordetixDb, setup: org.json.JSONObject, screen: String, tickets: org.json.JSONArray) {
    val mine = scope(setup, screen)
    db.readableDatabase.rawQuery("SELECT path, body FROM hub_queue ORDER BY id", null).use { cur ->
      while (cur.moveToNext()) {
        val path = cur.getString(0)
        val bump = path.endsWith("/bump")
        val b = org.json.JSONObject(cur.getString(1))
        val s = scope(setup, b.optString("screen"))
        // Kitchen actions apply to every screen; an expo action applies only to the same expo
        // screen.
        if (s != "KITCHEN" && s != mine) continue
        val field = if (s == "KITCHEN") "lines_done" else "lines_expo"
        val ids = strings(b.optJSONArray("ticket_ids")).toSet()
        val lines = b.optJSONArray("line_keys")?.let { ks -> (0 until ks.length()).map { ks.getString(it) } }
        for (i in 0 until tickets.length()) {
          val t = tickets.getJSONObject(i)
          // Ticket ids were uppercased by strings(), so the ticket's own id is uppercased too
          // before comparing.
          if (t.optString("ticket_id").uppercase() !in ids) continue
          val all = (0 until (t.optJSONArray("line_keys")?.length() ?: 0)).map { t.getJSONArray("line_keys").getString(it) }
          val cur2 = (0 until (t.optJSONArray(field)?.length() ?: 0)).map { t.getJSONArray(field).getString(it) }.toMutableSet()
          // No line_keys means the whole ticket; listed keys that the ticket lacks are ignored.
          val targets = lines?.filter { it in all } ?: all
          if (bump) cur2.addAll(targets) else targets.forEach(cur2::remove)
          t.put(field, org.json.JSONArray(cur2.toList()))
        }
      }
    }
  }

  /** Applies a bump or recall to hub tickets. On an expo screen an order counts as done for
   *  that screen once every line of all its tickets is bumped there. */
  fun localAction(db: TordetixDb, setup: JSONObject, action: String, screen: String, ticketIds: List<String>,
                  lineKeys: List<String>?) {
    val scope = scope(setup, screen)
    val now = System.currentTimeMillis() / 1000
    val w = db.writableDatabase
    val orders = LinkedHashSet<String>()
    for (ticketId in ticketIds) {
      // Unknown ticket ids are skipped silently.
      val row = w.rawQuery("SELECT order_id, payload FROM hub_ticket WHERE ticket_id=?", arrayOf(ticketId))
        .use { if (it.moveToFirst()) it.getString(0) to JSONObject(it.getString(1)) else null } ?: continue
      val orderId = row.first
      orders.add(orderId)
      val all = keysOf(row.second)
      // Same rule as the overlay: null means every line, and keys the ticket lacks are dropped.
      val keys = lineKeys?.filter { it in all } ?: all
      if (action == "bump") {
        for (k in keys) {
          w.execSQL("INSERT OR IGNORE INTO hub_bump(scope, ticket_id, line_key, at) VALUES(?,?,?,?)",
            arrayOf<Any>(scope, ticketId, k, now))
        }
      } else {
        // A recall without line_keys clears every bump of the ticket in this scope.
        if (lineKeys == null) {
          w.execSQL("DELETE FROM hub_bump WHERE scope=? AND ticket_id=?", arrayOf(scope, ticketId))
        } else {
          for (k in keys) w.execSQL("DELETE FROM hub_bump WHERE scope=? AND ticket_id=? AND line_key=?", arrayOf(scope, ticketId, k))
        }
        // Any expo recall reopens the whole order on that screen, even for one line.
        if (scope != "KITCHEN") {
          w.execSQL("DELETE FROM hub_expo_done WHERE screen=? AND order_id=?", arrayOf(screen.trim().uppercase(), orderId))
        }
      }
    }
    if (action == "bump" && scope != "KITCHEN") {
      for (orderId in orders) {
        val orderTickets = w.rawQuery("SELECT ticket_id, payload FROM hub_ticket WHERE order_id=?", arrayOf(orderId))
          .use { c -> buildList { while (c.moveToNext()) add(c.getString(0) to keysOf(JSONObject(c.getString(1)))) } }
        // The order is done only when every ticket of it, including ones this request did not
        // touch, has all its lines bumped in this expo scope.
        if (orderTickets.all { (id, keys) -> bumped(db, scope, id).containsAll(keys) }) {
          w.execSQL("INSERT OR IGNORE INTO hub_expo_done(screen, order_id, at) VALUES(?,?,?)",
            arrayOf<Any>(screen.trim().uppercase(), orderId, now))
        }
      }
    }
  }

  /** Hub orders for the order board: (order number, customer/created_at/done_at, all lines
   *  bumped in the kitchen). done_at is the latest kitchen bump, 0 while preparing. */
  fun localBoard(db: TordetixDb): List<Triple<String, JSONObject, Boolean>> {
    ensure(db)
    val orders = LinkedHashMap<String, MutableList<Pair<String, JSONObject>>>()
    db.readableDatabase.rawQuery("SELECT ticket_id, order_id, payload, created_at FROM hub_ticket ORDER BY created_at", null).use { c ->
      while (c.moveToNext()) {
        orders.getOrPut(c.getString(1)) { ArrayList() }
          .add(c.getString(0) to JSONObject(c.getString(2)).put("created_at", c.getLong(3)))
      }
    }
    return orders.values.map { tickets ->
      val done = tickets.all { (id, payload) -> bumped(db, "KITCHEN", id).containsAll(keysOf(payload)) }
      // done_at is the latest kitchen bump across all tickets of the order, in epoch seconds.
      val doneAt = if (done) tickets.maxOf { (id, _) ->
        db.readableDatabase.rawQuery("SELECT MAX(at) FROM hub_bump WHERE scope='KITCHEN' AND ticket_id=?", arrayOf(id))
          .use { if (it.moveToFirst()) it.getLong(0) else 0L }
      } else 0L
      // Order number and customer come from the oldest ticket, since rows are read by created_at.
      val first = tickets.first().second
      Triple(first.optString("order_no"), JSONObject().put("customer", first.optString("customer"))
        .put("created_at", first.optLong("created_at")).put("done_at", doneAt), done)
    }
  }

  /** Hub lines bumped in this screen's scope during the last hour, grouped by order. */
  fun localRecent(db: TordetixDb, screen: String, setup: JSONObject): List<JSONObject> {
    val scope = scope(setup, screen)
    // One hour back, in epoch seconds like the at column.
    val since = System.currentTimeMillis() / 1000 - 3600
    val orders = LinkedHashMap<String, JSONObject>()
    db.readableDatabase.rawQuery("SELECT b.ticket_id, b.line_key, b.at, t.order_id, t.station, t.payload FROM hub_bump b JOIN hub_ticket t ON t.ticket_id=b.ticket_id WHERE b.scope=? AND b.at>? ORDER BY b.at DESC",
      arrayOf(scope, since.toString())).use { c ->
      while (c.moveToNext()) {
        val payload = JSONObject(c.getString(5))
        // Bumps whose key no longer matches a line of the stored payload are skipped.
        val index = keysOf(payload).indexOf(c.getString(1))
        if (index < 0) continue
        val line = payload.getJSONArray("lines").getJSONObject(index)
        // The order's bumped_at is its newest bump, since rows come newest first.
        val order = orders.getOrPut(c.getString(3)) {
          JSONObject().put("order_no", payload.optString("order_no"))
            .put("order_type", payload.optString("order_type"))
            .put("customer", payload.optString("customer")).put("bumped_at", c.getLong(2))
            .put("ticket_ids", JSONArray()).put("lines", JSONArray())
        }
        val ids = order.getJSONArray("ticket_ids")
        // Each ticket id is listed once per order even when several of its lines were bumped.
        if ((0 until ids.length()).none { ids.getString(it) == c.getString(0) }) ids.put(c.getString(0))
        order.getJSONArray("lines").put(JSONObject().put("ticket_id", c.getString(0))
          .put("line_key", c.getString(1)).put("name", line.optString("name"))
          .put("quantity", line.optInt("quantity", 1))
          .put("modifiers", line.optJSONArray("modifiers") ?: JSONArray())
          .put("destination", c.getString(4)))
      }
    }
    return orders.values.toList()
  }

  /** Hub tickets in the shape of the cloud ticket list, filtered for the screen: the kitchen
   *  drops fully bumped tickets, an expo screen drops orders it has finished. */
  fun localTickets(db: TordetixDb, screen: String, doc: JSONObject): List<JSONObject> {
    val scope = scope(doc.optJSONObject("setup") ?: JSONObject(), screen)
    val expoDone = db.readableDatabase.rawQuery("SELECT order_id FROM hub_expo_done WHERE screen=?", arrayOf(screen.trim().uppercase()))
      .use { c -> buildSet { while (c.moveToNext()) add(c.getString(0)) } }
    val out = ArrayList<JSONObject>()
    db.readableDatabase.rawQuery("SELECT ticket_id, order_id, station, created_at, payload FROM hub_ticket ORDER BY created_at, ticket_id", null).use { c ->
      while (c.moveToNext()) {
        val ticketId = c.getString(0)
        val orderId = c.getString(1)
        val station = c.getString(2)
        // Expo screens drop whole orders already marked done for that screen.
        if (!visible(doc, screen, station) || (scope != "KITCHEN" && orderId in expoDone)) continue
        val payload = JSONObject(c.getString(4))
        val keys = keysOf(payload)
        val done = bumped(db, "KITCHEN", ticketId).intersect(keys.toSet())
        // A kitchen screen hides a ticket once all its lines are bumped; a ticket with no lines is
        // therefore never shown there.
        if (scope == "KITCHEN" && done.containsAll(keys)) continue
        val expo = if (scope == "KITCHEN") emptyList() else bumped(db, scope, ticketId).intersect(keys.toSet()).toList()
        out.add(JSONObject().put("ticket_id", ticketId).put("order_id", orderId).put("station", station)
          .put("created_at", c.getLong(3)).put("status", "NEW").put("payload", payload)
          .put("line_keys", JSONArray(keys)).put("lines_done", JSONArray(done.toList()))
          .put("lines_expo", JSONArray(expo)).put("scope", scope))
      }
    }
    return out
  }

  /** Drops tickets older than 12 hours, bumps and expo marks an hour after that, and queued
   *  actions older than a day. */
  fun prune(db: TordetixDb) {
    val now = System.currentTimeMillis() / 1000
    // 43200 s = 12 hours. Bumps and expo marks go after 13 hours, so they outlive their tickets by
    // one hour.
    val cutoff = now - 43200L
    val w = db.writableDatabase
    w.execSQL("DELETE FROM hub_ticket WHERE created_at<?", arrayOf(cutoff))
    w.execSQL("DELETE FROM hub_bump WHERE at<?", arrayOf(cutoff - 3600))
    w.execSQL("DELETE FROM hub_expo_done WHERE at<?", arrayOf(cutoff - 3600))
    // 86400 s = one day; queued actions older than that are dropped without replay.
    w.execSQL("DELETE FROM hub_queue WHERE at<?", arrayOf(now - 86400L))
  }

  fun send(s: Socket, code: Int, ctype: String, body: ByteArray, extra: Map<String, String> = emptyMap()) {
    val status = mapOf(200 to "OK", 302 to "Found", 400 to "Bad Request", 401 to "Unauthorized", 403 to "Forbidden",
      404 to "Not Found", 503 to "Service Unavailable")[code] ?: "Status"
    val head = StringBuilder("HTTP/1.1 $code $status\r\nContent-Type: $ctype\r\nContent-Length: ${body.size}\r\n" +
      "Cache-Control: no-store\r\nConnection: close\r\n")
    extra.forEach { (k, v) -> head.append("$k: $v\r\n") }
    head.append("\r\n")
    s.getOutputStream().apply { write(head.toString().toByteArray()); write(body); flush() }
  }
  fun json(s: Socket, code: Int, obj: org.json.JSONObject) =
    send(s, code, "application/json", obj.toString().toByteArray())

  /** Reads one HTTP request: the head up to the blank line (at most 16 KB), then a body of
   *  Content-Length bytes. Null when the connection ends early or the head is too long. */
  fun read(s: Socket): Req? {
    val input = java.io.BufferedInputStream(s.getInputStream())
    val head = java.io.ByteArrayOutputStream()
    var matched = 0
    while (true) {
      val b = input.read()
      if (b < 0) return null
      head.write(b)
      // Keeps the last four bytes read, packed into an Int; shifting left by 8 drops the oldest
      // byte. After "\r\n\r\n" it equals 0x0d0a0d0a, which marks the blank line that ends the
      // head.
      matched = matched.shl(8) or b
      if (matched == 0x0d0a0d0a) break
      if (head.size() > 16_384) return null
    }
    // ISO-8859-1 maps each byte to one char, so decoding the head never fails and keeps byte
    // positions.
    val lines = head.toString(Charsets.ISO_8859_1.name()).split("\r\n")
    val first = lines[0].split(" ")
    val headers = LinkedHashMap<String, String>()
    for (line in lines.drop(1)) if (line.contains(':'))
      // Header names are lowercased so lookups like "x-tordetix-key" match any case. A repeated
      // header keeps its last value.
      headers[line.substringBefore(":").trim().lowercase()] = line.substringAfter(":").trim()
    // A missing or non-numeric Content-Length means no body. Values are clamped to 0..MAX_BODY, so
    // a declared 5,000,000 reads only 2,000,000 bytes and the rest stays unread on the socket.
    val len = (headers["content-length"]?.toIntOrNull() ?: 0).coerceIn(0, MAX_BODY)
    val body = ByteArray(len)
    var off = 0
    // If the peer closes early, the rest of the body array stays zero-filled, and the request
    // still goes on with that array.
    while (off < len) { val n = input.read(body, off, len - off); if (n < 0) break; off += n }
    // A malformed request line falls back to GET "/", which redirects to /kds.
    return Req(first.getOrElse(0) { "GET" }, first.getOrElse(1) { "/" }, headers, body)
  }

  fun route(db: TordetixDb, s: Socket, req: Req) {
    val headers = req.headers as Map<String, String>
    val pathQuery = req.pathQuery as String
    val body = req.body as ByteArray
    // The KDS X-TordeTix-Key is forwarded to the cloud. Cached answers only go to clients
    // whose key the cloud has accepted before (keyKnown).
    val key = headers["x-tordetix-key"].orEmpty()
    if (req.path == "/") { send(s, 302, "text/plain", ByteArray(0), mapOf("Location" to "/kds")); return }
    // Another station pushing a hub ticket (see deliver).
    if (req.path == "/hub/ticket" && req.method == "POST") {
      // Ticket pushes need the hub key, not a KDS key.
      if (headers["x-hub-key"] != hubKey(db)) { json(s, 403, org.json.JSONObject().put("error", "Wrong hub key")); return }
      synchronized(this) { addTicket(db, org.json.JSONObject(body.toString(Charsets.UTF_8))) }
      json(s, 200, org.json.JSONObject().put("ok", true))
      return
    }
    // Store hub calls from other stations, answered by StoreHub.
    if (req.path.startsWith("/hub/store/") && req.method == "POST") {
      if (headers["x-hub-key"] != hubKey(db)) { json(s, 403, org.json.JSONObject().put("error", "Wrong hub key")); return }
      // Store hub calls are serialised on StoreHub, separately from the KdsHub lock used for
      // tickets.
      val (code, out) = synchronized(StoreHub) { StoreHub.serve(db, req.path, org.json.JSONObject(body.toString(Charsets.UTF_8))) }
      json(s, code, out)
      return
    }
    // Kiosk orders go to the cloud; offline, StoreHub takes them against the cached menu,
    // but only for a kiosk token the cloud has accepted before.
    if (req.path == "/api/kiosk/orders" && req.method == "POST") {
      when (val pushed = cloud(db, "POST", pathQuery, headers, body)) {
        null -> {
          val menu = cacheGet(db, "GET /api/kiosk/menu")
            ?.let { org.json.JSONObject(it.second.toString(Charsets.UTF_8)) }
          // Offline kiosk orders are taken only when a menu is cached and the kiosk token once
          // fetched that menu or the board successfully.
          if (menu != null && keyKnown(db, headers["x-kiosk-token"].orEmpty())) {
            runCatching {
              synchronized(StoreHub) { StoreHub.kioskOrder(db, org.json.JSONObject(body.toString(Charsets.UTF_8)), menu) }
            }.onSuccess { json(s, 200, it) }
              .onFailure { json(s, 400, org.json.JSONObject().put("error", it.message ?: "Please order at the counter.")) }
          } else json(s, 503, org.json.JSONObject().put("error", "The internet is down. Please order at the counter."))
        }
        else -> send(s, pushed.code, pushed.ctype, pushed.body)
      }
      return
    }
    // The kiosk menu is cached for offline use; offline it only offers paying at the counter.
    if (req.path == "/api/kiosk/menu" && req.method == "GET") {
      val kkey = headers["x-kiosk-token"].orEmpty()
      val menuRes = cloud(db, "GET", pathQuery, headers, null)
      if (menuRes?.code == 200) {
        cachePut(db, "GET /api/kiosk/menu", menuRes.ctype, menuRes.body)
        rememberKey(db, kkey)
        send(s, 200, menuRes.ctype, menuRes.body)
      } else if (menuRes != null && menuRes.code < 500) {
        send(s, menuRes.code, menuRes.ctype, menuRes.body)  // a real answer (404/400): pass through
      } else {
        val menu = cacheGet(db, "GET /api/kiosk/menu")
          ?.let { org.json.JSONObject(it.second.toString(Charsets.UTF_8)) }
        if (menu != null && keyKnown(db, kkey)) {
          // The offline menu allows only paying at the counter, since card and gift need the
          // cloud.
          json(s, 200, menu.put("pay", org.json.JSONObject().put("counter", true).put("gift", false).put("card", false))
            .put("offline", true))
        } else json(s, 503, org.json.JSONObject().put("error", "The internet is down. Please order at the counter."))
      }
      return
    }
    if ((req.path == "/api/kiosk/pay" || req.path == "/api/kiosk/print") && req.method == "POST") {
      when (val pushed = cloud(db, "POST", pathQuery, headers, body)) {
        null -> {
          // A failed receipt print is reported as not printed rather than as an error, so the
          // order flow can go on.
          if (req.path.endsWith("/print")) json(s, 200, org.json.JSONObject().put("printed", false).put("offline", true))
          else json(s, 503, org.json.JSONObject().put("error", "Card payment needs the internet. Please pay at the counter."))
        }
        else -> send(s, pushed.code, pushed.ctype, pushed.body)
      }
      return
    }
    // The order board: offline, the cached board gets the hub's own orders added, under
    // "ready" once the kitchen has bumped every line, else under "preparing".
    if (req.path == "/api/board/orders" && req.method == "GET") {
      val kkey = headers["x-kiosk-token"].orEmpty()
      val bRes = cloud(db, "GET", pathQuery, headers, null)
      if (bRes?.code == 200) {
        cachePut(db, "GET /api/board/orders", bRes.ctype, bRes.body); rememberKey(db, kkey)
        send(s, 200, bRes.ctype, bRes.body)
      } else if (bRes != null && bRes.code < 500) {
        send(s, bRes.code, bRes.ctype, bRes.body)
      } else if (keyKnown(db, kkey)) {
        val cached = cacheGet(db, "GET /api/board/orders")
          ?.let { org.json.JSONObject(it.second.toString(Charsets.UTF_8)) }
        val board = synchronized(this) { localBoard(db) }
        val now = System.currentTimeMillis() / 1000
        val out = cached ?: org.json.JSONObject().put("on", true).put("title", "ORDERS")
        val prep = out.optJSONArray("preparing") ?: org.json.JSONArray()
        val rdy = out.optJSONArray("ready") ?: org.json.JSONArray()
        board.forEach { (no, ticket, done) ->
          val entry = org.json.JSONObject().put("no", no)
            .put("name", ticket.optString("customer").split(" ").firstOrNull().orEmpty().take(14))
            .put("placed", ticket.optLong("created_at", now))
          // Ready entries carry the time the last kitchen bump happened; placed and at fall back
          // to now when missing.
          if (done) rdy.put(entry.put("at", ticket.optLong("done_at", now))) else prep.put(entry)
        }
        out.put("preparing", prep).put("ready", rdy).put("now", now).put("offline", true)
        json(s, 200, out)
      } else json(s, 503, org.json.JSONObject().put("error", "Internet down"))
      return
    }
    // Static pages: cache-through.
    if (req.path in STATIC && req.method == "GET") {
      val page = cloud(db, "GET", pathQuery, headers, null)
      if (page?.code == 200) {
        cachePut(db, "GET ${pathQuery}", page.ctype, page.body)
        send(s, 200, page.ctype, page.body)
      } else cacheGet(db, "GET ${pathQuery}")?.let { send(s, 200, it.first, it.second) }
        ?: send(s, 503, "text/plain; charset=utf-8", "The internet is down and this hub has no copy of the page yet.".toByteArray())
      return
    }
    // Kitchen setup: from the cloud when it answers, else the last cached copy.
    if (req.path == "/api/v2/kitchen-setup" && req.method == "GET") {
      val doc = cloud(db, "GET", pathQuery, headers, null)
      if (doc?.code == 200) {
        cachePut(db, "GET /api/v2/kitchen-setup", doc.ctype, doc.body)
        rememberKey(db, key)
        send(s, 200, doc.ctype, doc.body)
      } else if (doc != null && doc.code < 500) {
        send(s, doc.code, doc.ctype, doc.body)
      } else if (keyKnown(db, key)) {
        json(s, 200, setupDoc(db))
      } else json(s, 503, org.json.JSONObject().put("error", "Internet down"))
      return
    }
    // ---- the read-through merges ----
    if (req.path == "/api/v1/kitchen/tickets" && req.method == "GET") {
      val screen = req.screen
      val tRes = cloud(db, "GET", pathQuery, headers, null)
      // A cloud 4xx is a real answer and is passed straight through. No answer (null counts as 200
      // here) or a 5xx falls through to the cached/offline path below.
      if ((tRes?.code ?: 200) != 200 && (tRes?.code ?: 0) < 500) { send(s, tRes!!.code, tRes.ctype, tRes.body); return }
      val setup = setupDoc(db)
      val page = if (tRes?.code == 200) {
        rememberKey(db, key)
        // Cached per screen name, so each screen gets back its own filtered list offline.
        cachePut(db, "TICKETS ${screen.uppercase()}", "application/json", tRes.body)
        org.json.JSONObject(tRes.body.toString(Charsets.UTF_8))
      } else {
        if (!keyKnown(db, key)) {
          json(s, 503, org.json.JSONObject().put("error", "Internet down and this screen was never connected through the hub"))
          return
        }
        (cacheGet(db, "TICKETS ${screen.uppercase()}")
          ?.let { org.json.JSONObject(it.second.toString(Charsets.UTF_8)) }
          ?: org.json.JSONObject().put("tickets", org.json.JSONArray())
            .put("expo", isExpo(setup.optJSONObject("setup") ?: org.json.JSONObject(), screen)))
          .put("hub_offline", true).put("hub_server", "cloud")
      }
      val tickets = page.optJSONArray("tickets") ?: org.json.JSONArray()
      // Overlay and local tickets are read under the same lock as localAction, so a page never
      // mixes half of a bump.
      synchronized(this) {
        overlay(db, setup.optJSONObject("setup") ?: org.json.JSONObject(), screen, tickets)
        localTickets(db, screen, setup).forEach(tickets::put)
      }
      json(s, 200, page.put("tickets", tickets))
      return
    }
    if ((req.path == "/api/v2/kds/bump" || req.path == "/api/v2/kds/recall") && req.method == "POST") {
      val b = org.json.JSONObject(body.toString(Charsets.UTF_8))
      val screen = b.optString("screen")
      val ids = (0 until (b.optJSONArray("ticket_ids")?.length() ?: 0)).map { b.getJSONArray("ticket_ids").getString(it) }
      val lines = b.optJSONArray("line_keys")?.let { ks -> (0 until ks.length()).map { ks.getString(it) } }
      // Split by origin: hub tickets apply here, cloud tickets are forwarded or queued.
      val hubIds = ids.filter { it.startsWith("hub-") }
      val cloudIds = ids.filter { !it.startsWith("hub-") }
      val setup = setupDoc(db).optJSONObject("setup") ?: org.json.JSONObject()
      // Hub tickets are only changed for a KDS key the cloud has accepted before (keyKnown).
      if (hubIds.isNotEmpty() && !keyKnown(db, key)) { json(s, 403, org.json.JSONObject().put("error", "Unknown KDS key")); return }
      if (hubIds.isNotEmpty()) synchronized(this) { localAction(db, setup, req.path.substringAfterLast("/"), screen, hubIds, lines) }
      if (cloudIds.isNotEmpty()) {
        // A copy of the request body with ticket_ids narrowed to cloud tickets; hub tickets were
        // already applied locally.
        val fwdBody = org.json.JSONObject(b.toString()).put("ticket_ids", org.json.JSONArray(cloudIds)).toString()
        // While older actions wait in the queue, new ones queue behind them to keep their order.
        val backlogged = db.readableDatabase.rawQuery("SELECT 1 FROM hub_queue LIMIT 1", null).use { it.moveToFirst() }
        // While anything is queued, the cloud is not tried at all. A direct send could otherwise
        // reach the cloud ahead of older queued bumps/recalls for the same tickets.
        val fwd = if (backlogged) null else cloud(db, "POST", req.path, headers, fwdBody.toByteArray())
        // Any answer below 500, including 4xx, is final and goes back to the screen unchanged.
        // Nothing is queued for it.
        if (fwd != null && fwd.code < 500) { send(s, fwd.code, fwd.ctype, fwd.body); return }
        if (!keyKnown(db, key)) { json(s, 503, org.json.JSONObject().put("error", "Internet down")); return }
        // Offline or a cloud 5xx: queue it for replay; the overlay shows it meanwhile.
        db.writableDatabase.execSQL("INSERT INTO hub_queue(path, body, kds_key, at) VALUES(?,?,?,?)", arrayOf(req.path, fwdBody, key, System.currentTimeMillis() / 1000))
      }
      // hub_offline reflects the last cloud call made by any thread, not necessarily this request.
      json(s, 200, org.json.JSONObject().put("ok", true).put("hub_offline", !cloudOnline))
      return
    }
    if (req.path == "/api/v2/kds/recent" && req.method == "GET") {
      // Hub-local recent lines first, then the cloud's list when it answers.
      val setup = setupDoc(db)
      val local = synchronized(this) { localRecent(db, req.screen, setup.optJSONObject("setup") ?: org.json.JSONObject()) }
      val page = cloud(db, "GET", pathQuery, headers, null)
      // A 4xx from the cloud is passed through; a 5xx or no answer still returns the hub's own
      // recent lines.
      if (page != null && page.code != 200 && page.code < 500) { send(s, page.code, page.ctype, page.body); return }
      val recent = org.json.JSONArray()
      local.forEach(recent::put)
      (page?.takeIf { it.code == 200 }?.let {
        runCatching { org.json.JSONObject(it.body.toString(Charsets.UTF_8)).optJSONArray("recent") }.getOrNull()
      })?.let { (0 until it.length()).forEach { i -> recent.put(it.get(i)) } }
      // Only when the cloud gave no answer at all is an unknown key refused; a 5xx still returns
      // local lines.
      if (page == null && !keyKnown(db, key)) { json(s, 503, org.json.JSONObject().put("error", "Internet down")); return }
      json(s, 200, org.json.JSONObject().put("recent", recent))
      return
    }
    // Everything else goes to the cloud; GETs outside /api/ fall back to and refresh the cache.
    val res = cloud(db, req.method as String, pathQuery, headers, if (req.method == "POST") body else null)
    if (res == null && req.method == "GET" && !req.path.startsWith("/api/")) {
      cacheGet(db, "GET ${pathQuery}")?.let { send(s, 200, it.first, it.second); return }
    }
    if (res == null) {
      json(s, 503, org.json.JSONObject().put("error", "The internet is down - try again when it is back"))
      return
    }
    // Only successful non-API GETs under MAX_BODY are cached; API answers are never cached here.
    if (req.method == "GET" && res.code == 200 && !req.path.startsWith("/api/") && res.body.size < MAX_BODY)
      cachePut(db, "GET ${pathQuery}", res.ctype, res.body)
    send(s, res.code, res.ctype, res.body)
  }

  fun replay(db: TordetixDb) {
    // Inside the backoff window replay would just get null, so it stops before reading the queue.
    if (System.currentTimeMillis() < downUntil) return  // don't hammer a dead edge
    // Drain one row at a time, re-reading the head of the queue each turn.
    while (true) {
      val row = db.readableDatabase.rawQuery("SELECT id, path, body, kds_key FROM hub_queue ORDER BY id LIMIT 1", null)
        .use { if (it.moveToFirst()) listOf(it.getString(0), it.getString(1), it.getString(2), it.getString(3)) else null } ?: break
      // Each row is resent with the KDS key it was queued with, not the key of the current caller.
      val res = cloud(db, "POST", row[1], mapOf("x-tordetix-key" to row[3], "content-type" to "application/json"), row[2].toByteArray())
      // No answer or a 5xx leaves the row queued; any other answer removes it.
      if (res == null || res.code >= 500) break
      db.writableDatabase.execSQL("DELETE FROM hub_queue WHERE id=?", arrayOf(row[0]))
    }
  }
}
