package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Probe the LAN host's station roster with the cloud key. An EXPLICIT 401
// (two in a row — so one hiccup can't clear it) means the key is dead: it is
// wiped, the removed note is flagged and the pairing version is bumped. No
// host configured, or any other answer, counts as alive.
internal suspend fun waitForCloudKeyRemoval(
    db: TordetixDb,
    cloudKey: MutableState<String>,
    removedNote: MutableState<Boolean>,
) {
    var dead = 0
    while (true) {
        val host = db.setting("lan_host", "")
        // The key is read again on every pass, so a key changed between polls is the one probed
        // next.
        val alive = if (host.isBlank()) null else withContext(Dispatchers.IO) {
            val key = cloudKey.value
            try {
                (URL("${Loyalty.base(host, 8791)}/api/v1/stations")
                    .openConnection() as HttpURLConnection).apply {
                    setRequestProperty("X-Tordetix-Key", key)
                    connectTimeout = 8000; readTimeout = 10000
                }.let { conn -> try { when (conn.responseCode) {
                    // Only 401 counts against the key; 403, redirects, 5xx and network errors all
                    // give null.
                    401 -> false; in 200..299 -> true; else -> null } } finally { conn.disconnect() } }
            } catch (e: Exception) { null }
        }
        // A null or true answer resets the count, so the two 401s must come in consecutive polls.
        dead = if (alive == false) dead + 1 else 0
        if (dead >= 2) break
        delay(if (dead > 0) 5_000L else 30_000L)    // confirm a death quickly; poll a live key every 30s
    }
    // Reached only after two consecutive 401s.
    db.setSetting("lan_key", ""); cloudKey.value = ""; removedNote.value = true
    CloudPairing.version++
}
