package com.tordetix.v1

import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The store server as the register uses it: the connection from the lan_host and lan_key
 * settings, the calls (through [LocalServerApi.call]) that many areas share, and the small phone
 * and money helpers. The loyalty calls themselves are the `fun Loyalty.x` extensions beside it.
 */
object Loyalty {
    /** The store-server worker ([Loyalty.serve]) runs; MainActivity starts it once per process. */
    @Volatile var started = false

    /** The store-server check the order on screen was open on when the connection dropped; the
     *  rejoin ([openRejoinCheck]) opens it again once the server answers. */
    @Volatile internal var pending: CloudTakeover.Pending? = null

    fun base(host: String, port: Int): String = LocalServerApi.base(host, port)

    /** True when this register works with the store server: a server is set and orders are not kept local only. */
    fun enabled(db: TordetixDb): Boolean =
        db.setting("orders_local_only", "false") != "true" && db.setting("lan_host", "").isNotBlank()

    /** The store server from the lan_host and lan_key settings. */
    fun connection(db: TordetixDb): LocalServerApi.Connection {
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
        return LocalServerApi.Connection(host, key)
    }

    fun conn(db: TordetixDb): LocalServerApi.Connection = connection(db)

    /** This register's name as the server knows it. */
    fun station(db: TordetixDb): String = db.setting("station_name", "Station 1").ifBlank { "Station 1" }

    /** One path segment, URL-encoded (a space becomes %20). */
    fun enc(s: String): String = URLEncoder.encode(s, "UTF-8").replace("+", "%20")

    /** GET [path] (no body) or POST [body] to the store server; see [LocalServerApi.call]. */
    fun call(c: LocalServerApi.Connection, path: String, body: JSONObject? = null, timeoutMs: Int = 15000): JSONObject =
        LocalServerApi.call(c, path, body, timeoutMs)

    /** The same call, as the /api/v1 callers name it. */
    fun request(c: LocalServerApi.Connection, path: String, body: JSONObject?): JSONObject = call(c, path, body)

    /**
     * One call to the main station's local state server (RealtimeHub) at [ip]; the device token
     * goes in X-Tordetix-Token. Never throws: a failure comes back as ok = false with its error.
     */
    fun request(ip: String, method: String, path: String, token: String, body: String): RealtimeClient.Result {
        if (ip.isBlank()) return RealtimeClient.Result(false, "", "No main station address")
        return try {
            val http = URL(base(ip, RealtimeClient.PORT) + path).openConnection() as HttpURLConnection
            try {
                http.connectTimeout = 3000
                http.readTimeout = 5000
                http.requestMethod = method
                if (token.isNotBlank()) http.setRequestProperty("X-Tordetix-Token", token)
                if (method != "GET") {
                    http.doOutput = true
                    http.setRequestProperty("Content-Type", "application/json")
                    http.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                }
                val code = http.responseCode
                val text = (if (code in 200..299) http.inputStream else http.errorStream)
                    ?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
                if (code in 200..299) RealtimeClient.Result(true, text, "")
                else RealtimeClient.Result(false, text, "HTTP $code " +
                    (runCatching { JSONObject(text).optString("error") }.getOrNull() ?: text))
            } finally {
                http.disconnect()
            }
        } catch (e: Exception) {
            RealtimeClient.Result(false, "", e.message ?: e.javaClass.simpleName)
        }
    }

    /**
     * Sign-in and approval ask this when the server and the cached staff both refused [pin]: a PIN
     * the register could vouch for on its own. It keeps no such PIN, so no PIN passes here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun ok(pin: String): Boolean = false

    /** What a PIN passing [ok] signs in as; as none passes, this is a refusal. */
    fun auth(): Staff.Auth = Staff.Auth(false, null, false, false, "Incorrect PIN")

    /** True when GET /health on the store server answers 2xx within a few seconds. */
    fun health(host: String): Boolean {
        if (host.isBlank()) return false
        return try {
            val http = URL(base(host, 8791) + "/health").openConnection() as HttpURLConnection
            try {
                http.connectTimeout = 3000
                http.readTimeout = 3000
                http.responseCode in 200..299
            } finally {
                http.disconnect()
            }
        } catch (_: Exception) {
            false
        }
    }

    /** One check by id, as the server holds it now. */
    fun get(c: LocalServerApi.Connection, id: String): JSONObject =
        call(c, "/api/v2/checks/" + enc(id)).getJSONObject("check")

    /** A new check on the server with this store's tax rate (thousandths of a percent) and the order's info. */
    fun create(taxMillipct: Int, c: LocalServerApi.Connection, id: String, station: String, info: JSONObject): JSONObject =
        call(c, "/api/v2/checks", JSONObject().put("id", id).put("station_id", station)
            .put("tax_rate_millipct", taxMillipct).put("info", info)).getJSONObject("check")

    /** Sends the check's unsent lines as kitchen batch [batchId] (sent once however often it is retried). */
    fun send(c: LocalServerApi.Connection, id: String, batchId: String, station: String, revision: Int, kds: Boolean, print: Boolean): JSONObject =
        call(c, "/api/v2/checks/${enc(id)}/send", JSONObject().put("batch_id", batchId).put("station_id", station)
            .put("expected_revision", revision).put("kds", kds).put("print", print))

    /** Voids check [id] at [revision] for [who] (employee, reason, approver); [kds] tells the kitchen. */
    fun voidCheck(c: LocalServerApi.Connection, id: String, station: String, revision: Int, who: JSONObject, kds: Boolean): JSONObject =
        call(c, "/api/v2/checks/${enc(id)}/void", JSONObject(who.toString()).put("station_id", station)
            .put("expected_revision", revision).put("kds", kds))

    /** Starts payment [intent] (intent_id, tender, amounts) on the check at [revision]. */
    fun beginPayment(revision: Int, c: LocalServerApi.Connection, checkId: String, station: String, intent: JSONObject): JSONObject =
        call(c, "/api/v2/checks/${enc(checkId)}/payments",
            JSONObject(intent.toString()).put("station_id", station).put("expected_revision", revision))

    /** Completes payment [intent]; the reply holds the intent and the check after it. */
    fun completePayment(c: LocalServerApi.Connection, station: String, intent: JSONObject): JSONObject =
        call(c, "/api/v2/payments/${enc(intent.getString("intent_id"))}/complete",
            JSONObject(intent.toString()).put("station_id", station))

    /** Sales totals between two times (epoch seconds). */
    fun dailyReport(c: LocalServerApi.Connection, since: Long, until: Long): JSONObject =
        call(c, "/api/v2/reports/daily?since=$since&until=$until")

    /** The open live checks (v1). */
    fun listLiveChecks(c: LocalServerApi.Connection): JSONArray = call(c, "/api/v1/live-checks").getJSONArray("checks")

    fun fetchLiveCheck(c: LocalServerApi.Connection, id: String): JSONObject = call(c, "/api/v1/live-checks/${enc(id)}")

    /** Replaces a live check's lines, if it is still at [expectedRevision]. */
    fun editLiveCheck(connection: LocalServerApi.Connection, station: String, liveCheckId: String, expectedRevision: Int, lines: JSONArray): JSONObject =
        call(connection, "/api/v1/live-checks/${enc(liveCheckId)}/edit",
            JSONObject().put("station_id", station).put("expected_revision", expectedRevision).put("lines", lines))

    /** The shared checks (v1), as {"checks": [...]}. */
    fun listSharedChecks(c: LocalServerApi.Connection): JSONObject = call(c, "/api/v1/checks")

    fun getSharedCheck(c: LocalServerApi.Connection, id: String): JSONObject = call(c, "/api/v1/checks/${enc(id)}")

    /** The check's payments whose money was taken. */
    fun capturedPayments(check: JSONObject): List<JSONObject> {
        val a = check.optJSONArray("payments") ?: return emptyList()
        return (0 until a.length()).map { a.getJSONObject(it) }.filter { it.optString("status") == "CAPTURED" }
    }

    /** Voids, refunds and discounts between two times (epoch seconds), all kinds/employees when blank. */
    fun adjustmentsReport(c: LocalServerApi.Connection, since: Long, until: Long, kind: String, employee: String): JSONObject =
        call(c, "/api/v2/reports/adjustments?since=$since&until=$until&kind=${enc(kind)}&employee=${enc(employee)}")

    /** Hands the card reader's answer for payment [id] to the server; the reply may carry more requests for the reader. */
    fun dsiResult(c: LocalServerApi.Connection, id: String, station: String, xml: String): JSONObject =
        call(c, "/api/v2/payments/${enc(id)}/dsi-result", JSONObject().put("station_id", station).put("xml", xml), 60000)

    /** Hands one more reader answer (for a request the server sent in "after" or an admin ask) to the server. */
    fun dsiAnswer(c: LocalServerApi.Connection, device: String, xml: String): JSONObject =
        call(c, "/api/v2/dsi/answer", JSONObject().put("device", device).put("xml", xml), 60000)

    /** Setting that keeps the loyalty phone typed for an order rung up offline. */
    fun offlineKey(orderId: Long?): String = "loyalty_phone_order_$orderId"

    /** Keeps [phone] with the offline order so its upload can credit the member later. */
    fun keepOffline(db: TordetixDb, orderId: Long?, phone: String?) {
        if (orderId == null) return
        val p = digits(phone.orEmpty())
        if (p.isNotEmpty() || db.setting(offlineKey(orderId), "").isNotEmpty()) db.setSetting(offlineKey(orderId), p)
    }

    fun digits(s: String): String = s.filter { it.isDigit() }

    /** 10 digits as "(555) 123-4567"; anything else unchanged. */
    fun prettyPhone(phone: String): String {
        val d = digits(phone)
        return if (d.length == 10) "(${d.take(3)}) ${d.substring(3, 6)}-${d.takeLast(4)}" else phone
    }

    /** Cents as "$12.50" (a minus sign in front for negatives). */
    fun money(cents: Long): String =
        (if (cents < 0) "-$" else "$") + String.format(java.util.Locale.US, "%.2f", Math.abs(cents) / 100.0)

    /** The receipt word for a tender code. */
    fun tenderLabel(tender: String): String = when (tender.uppercase()) {
        "CASH" -> "Cash"
        "CARD" -> "Card"
        "GIFT" -> "Gift card"
        "HOUSE" -> "House account"
        else -> tender.lowercase().replaceFirstChar { it.uppercase() }
    }

    /** A payment of a check as its rows name it: the tender's word, then its detail (the card's) when it has one. */
    fun payLabel(p: JSONObject): String = listOf(tenderLabel(p.optString("tender")), p.optString("detail")).filter { it.isNotBlank() }.joinToString(" ")

    /** The member's meal plans (their ONE PASS `plans`), each with the order's lines it can make free: every line
     *  that still costs something. */
    fun fits(plans: JSONArray?, lines: List<Line>): List<Pair<JSONObject, List<Line>>> = arr(plans).map { plan ->
        plan to lines.filter { Math.round((OrderDisc.gross(it) - it.discount) * 100) > 0 }
    }
}
