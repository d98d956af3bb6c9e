/*
 * Gathers support data for a LAN server and sends it there. Printer-failure reports go into a
 * bounded queue. Heartbeats snapshot the device mode, network, battery, memory, printer
 * reachability and the app's recent warnings. A crash file left by SupportCrashHandler is
 * uploaded, and screen-view requests are answered with a JPEG picture. The volatile app context
 * and weak activity reference must be set before heartbeat health reads, crash upload or picture
 * can work. Sends read lan_host and lan_key and refuse when either is blank. checkScreenAsk sets
 * screenAsk, and answerScreen clears it before its background thread answers.
 */
package com.tordetix.v1

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.PixelCopy
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Remote support: problem reports, heartbeats and screen pictures go to the
 * support endpoints of the LAN server.
 */
object Support {
    @Volatile var app: Context? = null            // heartbeat and crash file need it
    @Volatile var activity: WeakReference<Activity>? = null   // screen pictures come from this
    val queue = ConcurrentLinkedQueue<JSONObject>()

    // ---- reports (printer failures, crashes) ----

    /** A printer job failed: queued as a report, keeping the queue bounded. */
    fun printFailed(p: PrinterConfig, what: String, e: Throwable) {
        // Drops the oldest report once the size passes 50. With adds from one thread the queue
        // holds at most 51: at 51 one is polled, then one is added.
        if (queue.size > 50) queue.poll()
        queue.add(JSONObject()
            .put("kind", "PRINT_FAIL")
            .put("printer", p.name).put("role", p.role)
            .put("ip", p.ip).put("port", p.port)
            .put("what", what)
            .put("error", scrub("${e.javaClass.simpleName}: ${e.message ?: ""}").take(300))
            .put("when", System.currentTimeMillis() / 1000))
    }

    @Volatile var nextAskCheck = 0L

    @Volatile var started = false
    @Volatile var lastErrorLine = ""        // last error line delivered
    @Volatile var pendingErrorLine = ""     // ...and the one this beat carries
    val bootAt = System.currentTimeMillis()

    /** `*:W` = warnings and above; a blank filter reads the whole log.
     *  Only this app's own lines (by pid) are read. */
    internal fun logcat(filter: String, lines: Int): String = runCatching {
        // Runs logcat with -d to dump and exit, and with -t to keep only the last N lines. The
        // output is limited to this process's pid. Any failure, including a failed exec, yields an
        // empty string.
        val cmd = mutableListOf(
            "logcat", "-d", "-v", "time",
            "-t", "$lines",
            "--pid", android.os.Process.myPid().toString())
        if (filter.isNotBlank()) cmd.add(filter)
        Runtime.getRuntime().exec(cmd.toTypedArray())
            .inputStream.bufferedReader().use { it.readText() }
    }.getOrDefault("")

    fun heartbeat(db: TordetixDb): JSONObject {
        val ctx = app
        val hb = JSONObject().put("kind", "HEARTBEAT").put("app", AppInfo.version)
        // Which mode this device is in
        hb.put("mode", when {
            // The first matching branch wins. A non-empty WebScreen.on string is sent as the mode
            // name itself, ahead of every other flag.
            WebScreen.on != "" -> WebScreen.on
            Driver.on -> "DRIVER"
            CustomerDisplayLink.deviceFor.isNotBlank() -> "CUST DISPLAY"
            RewardsSignup.on -> "SIGN-UP"
            Handheld.on -> "HANDHELD"
            else -> "REGISTER"
        })
        hb.put("android", android.os.Build.VERSION.RELEASE)
            .put("model", "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
        // Measures minutes since this object was first initialised, not since device boot. For
        // example, 150000 ms gives 2.
        hb.put("uptime_min", ((System.currentTimeMillis() - bootAt) / 60000).toInt())
        hb.put("print_relay", db.setting("print_relay", "false") == "true")
            .put("relay_error", scrub(Qr.lastError).take(200))
        // Device health; every read is self-guarded.
        if (ctx != null) {
            runCatching {
                val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val caps = cm.getNetworkCapabilities(cm.activeNetwork)
                val net = when {
                    caps == null -> "NONE"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
                    else -> "OTHER"
                }
                hb.put("network", net)
                if (net == "WIFI") {   // wifi signal strength
                    val wm = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val rssi = wm.connectionInfo.rssi
                    // Readings outside -127..0 are left out rather than sent.
                    if (rssi in -127..0) hb.put("wifi_rssi", rssi)
                }
            }
            runCatching {
                // Registering a null receiver for the sticky battery intent only returns the last
                // broadcast. For example, level 45 on scale 50 gives battery 90.
                val bat = ctx.registerReceiver(null, android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED))
                if (bat != null) {
                    val lvl = bat.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1)
                    val scale = bat.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                    if (lvl >= 0 && scale > 0) hb.put("battery", lvl * 100 / scale)
                    hb.put("charging", bat.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0) != 0)
                }
            }
            runCatching {
                val mi = android.app.ActivityManager.MemoryInfo()
                (ctx.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).getMemoryInfo(mi)
                // Converts available bytes to whole megabytes by integer division.
                hb.put("free_mb", (mi.availMem / (1024 * 1024)).toInt())
            }
        }
        // the IP the station answers on
        runCatching {
            // Picks the first private IPv4 address on an up, non-loopback interface. When none is
            // found, no "ip" key is added.
            java.net.NetworkInterface.getNetworkInterfaces().toList()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is java.net.Inet4Address && it.isSiteLocalAddress }
                ?.let { hb.put("ip", it.hostAddress) }
        }
        // Connection check per printer, with a short timeout.
        val rows = JSONArray()
        val printers = runCatching { db.printers() }.getOrDefault(emptyList())
        // Printers sharing an ip:port are checked once, and only the first 10 are checked. The
        // 1500 ms connect timeouts alone can block this call for up to 15 s, so it should not run
        // on the main thread.
        for (p in printers.distinctBy { "${it.ip}:${it.port}" }.take(10)) {
            val t0 = System.currentTimeMillis()
            val r = runCatching {
                // Only opens and closes a TCP connection. "ok" means the connect succeeded, not
                // that a print would.
                java.net.Socket().use { it.connect(java.net.InetSocketAddress(p.ip, p.port), 1500) }
            }
            val err = r.exceptionOrNull()
            rows.put(JSONObject().put("name", p.name).put("role", p.role)
                .put("ip", p.ip).put("port", p.port)
                .put("ok", err == null)
                .put("ms", (System.currentTimeMillis() - t0).toInt())
                .put("error", err?.let {
                    scrub("${it.javaClass.simpleName}: ${it.message ?: ""}").take(160)
                } ?: ""))
        }
        hb.put("printers", rows)
        // The app's own recent warnings and errors.
        val buf = logcat("*:W", 300).lines()
            .filter { it.isNotBlank() && !it.startsWith("-----") }
        // Only lines newer than the last delivered one; without that, the last 40.
        val cut = buf.lastIndexOf(lastErrorLine).let {
            // Sends only the lines after the last occurrence of lastErrorLine. For example, a
            // match at index 295 of 300 lines gives 4 lines. If lastErrorLine is empty or has
            // rotated out of the 300-line window, the last 40 lines are sent instead.
            if (lastErrorLine.isNotEmpty() && it >= 0) buf.drop(it + 1) else buf.takeLast(40)
        }
        // Records the newest line, or keeps lastErrorLine when nothing was read. lastErrorLine
        // itself is never changed here, so the same lines repeat until lastErrorLine is set
        // elsewhere.
        pendingErrorLine = buf.lastOrNull() ?: lastErrorLine
        hb.put("errors", JSONArray().also { a ->
            cut.takeLast(40).forEach { a.put(scrub(it).take(400)) }
        })
        return hb
    }

    // ---- ship a report ----

    /** POST one report. SYNCHRONOUS -- the caller owns the thread. */
    fun post(db: TordetixDb, report: JSONObject) {
        // A report that already carries a station keeps it. Otherwise the setting is used, falling
        // back to "Station 1" when it is blank.
        if (!report.has("station")) {
            val n = db.setting("station_name", "Station 1")
            report.put("station", n.ifBlank { "Station 1" })
        }
        val host = db.setting("lan_host", "").trim()
        val key = db.setting("lan_key", "").trim()
        // error throws IllegalStateException, so callers see a missing host or key as a failure,
        // just as they see a failed call.
        if (host.isBlank() || key.isBlank())
            error("Set the server IP and key under LAN / KDS")
        Loyalty.call(LocalServerApi.Connection(host, key), "/api/support/report", report, 10000)
    }

    /** Uploads the crash file left by the crash handler, then deletes it. */
    fun sendCrashFile(db: TordetixDb) {
        // Without a context nothing is read, and any crash file stays for a later call.
        val ctx = app ?: return
        val file = File(ctx.filesDir, "support_crash.txt")
        if (!file.exists()) return
        val text = file.readText()
        // first non-blank line after the header line
        val summary = text.lines().drop(1).firstOrNull { it.isNotBlank() }
        val report = JSONObject().put("kind", "CRASH").put("app", AppInfo.version)
            .put("text", scrub(text))
            .put("summary", scrub(summary ?: "crash").take(300))
            .put("when", file.lastModified() / 1000)
        post(db, report)
        // post throws on any failure, so the file is deleted only after a successful upload and is
        // otherwise retried next time.
        file.delete()
    }

    // ---- scrubbing ----

    /** Masks e-mails, secret values and long digit runs, in that order. */
    private val EMAIL = Regex("""[\w.+-]+@[\w-]+\.[\w.-]+""")
    /**
     * Keeps the keyword and separator and hides the following token. For example, "pin=1234"
     * becomes "pin=[hidden]" and "token abc" becomes "token [hidden]".
     */
    private val SECRET = Regex("""(?i)\b(pin|password|passwd|token|key|secret|cvv|track\d?)\b(\s*[=:]\s*|\s+)\S+""")
    /**
     * Matches 8 or more digits, each optionally preceded by one space, dash or parenthesis. For
     * example, "555-123-4567" becomes "[number]", while a 7-digit run is left alone.
     */
    private val DIGITS = Regex("""\d(?:[ \-()]?\d){7,}""")   // phones, account numbers

    /**
     * Because SECRET runs before DIGITS, "pin 12345678" becomes "pin [hidden]" rather than "pin
     * [number]".
     */
    fun scrub(s: String): String = s
        .replace(EMAIL, "[email]")
        .replace(SECRET) { "${it.groupValues[1]}${it.groupValues[2]}[hidden]" }
        .replace(DIGITS, "[number]")

    // ---- screen viewer ----

    fun picture(): String? {
        // Returns null when the activity has been collected, has no window, or has not been laid
        // out yet.
        val act = activity?.get() ?: return null
        val win = act.window ?: return null
        val view = win.decorView
        if (view.width <= 0 || view.height <= 0) return null
        var bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val done = CountDownLatch(1)
        var ok = false
        // The copy result arrives on the main looper while this thread waits up to 5 s. Called on
        // the main thread, the callback cannot run, so the wait times out and null is returned.
        PixelCopy.request(win, bmp,
            PixelCopy.OnPixelCopyFinishedListener { r -> ok = r == PixelCopy.SUCCESS; done.countDown() },
            Handler(Looper.getMainLooper()))
        if (!done.await(5, TimeUnit.SECONDS) || !ok) return null
        val max = 1280f
        // Only shrinks, to at most 1280 px wide. For example, 1920x1080 gives s = 0.667 and a
        // 1280x720 picture.
        val s = minOf(1f, max / bmp.width)
        if (s < 1f) bmp = Bitmap.createScaledBitmap(bmp, (bmp.width * s).toInt(), (bmp.height * s).toInt(), true)
        val out = ByteArrayOutputStream()
        // JPEG at quality 70, Base64-encoded without line breaks so it fits in one JSON string.
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** Id of the pending request to see this screen, or null. */
    var screenAsk by mutableStateOf<Long?>(null)

    fun checkScreenAsk(db: TordetixDb) {
        // URLEncoder turns spaces into "+", which are then rewritten as %20. For example, "Station
        // 1" becomes "Station%201". A literal plus is already %2B, so it is unaffected.
        val station = java.net.URLEncoder.encode(Loyalty.station(db), "UTF-8")
        val ask = Loyalty.call(Loyalty.connection(db),
            "/api/support/screen-ask?station=" + station.replace("+", "%20"))
            .optJSONObject("ask") ?: return
        val id = ask.optLong("id")
        screenAsk = if (id <= 0L) null else id
    }

    /** Answers a screen request on a background thread: a picture when allowed,
     *  otherwise the reason; on failure a refusal with the error. */
    fun answerScreen(db: TordetixDb, id: Long, allow: Boolean) {
        // Cleared on the calling thread before any work, so the pending request disappears at
        // once.
        screenAsk = null
        val current = Employees.current
        // Names the signed-in employee, or else the last approver, as the person who answered.
        val who = if (current != null) current.name else Employees.lastApprover
        val thread = Thread({
            runCatching {
                val answer = JSONObject().put("id", id).put("who", who)
                if (!allow) {
                    answer.put("allow", false).put("reason", "NO was tapped")
                } else if (System.currentTimeMillis() < TorvizoCard.busyUntil) {
                    answer.put("allow", false)
                        .put("reason", "A card payment was in progress - ask again in a minute")
                } else {
                    // Waits 800 ms after screenAsk was cleared before picture reads the window.
                    Thread.sleep(800L)
                    answer.put("allow", true)
                        .put("image_b64", picture() ?: error("Could not take the picture"))
                }
                val host = db.setting("lan_host", "").trim()
                val key = db.setting("lan_key", "").trim()
                if (host.isBlank() || key.isBlank())
                    error("Set the server IP and key under LAN / KDS")
                Loyalty.call(LocalServerApi.Connection(host, key), "/api/support/screen-answer", answer, 20000)
            }.onFailure { e ->
                runCatching {
                    val host = db.setting("lan_host", "").trim()
                    val key = db.setting("lan_key", "").trim()
                    if (host.isBlank() || key.isBlank())
                        error("Set the server IP and key under LAN / KDS")
                    Loyalty.call(LocalServerApi.Connection(host, key), "/api/support/screen-answer",
                        JSONObject().put("id", id).put("who", who).put("allow", false)
                            .put("reason", "Station error: " + (e.message ?: "picture failed")))
                }
            }
        }, "tordetix-support-screen")
        // As a daemon thread it does not keep the process alive.
        thread.isDaemon = true
        thread.start()
    }

}
