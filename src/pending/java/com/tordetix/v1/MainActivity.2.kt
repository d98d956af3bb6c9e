package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Fills addrHits with (id, text) suggestions for the address field. It empties the list instead
 * when another field is active, the trimmed text is under 4 characters, or the text equals the
 * picked address.
 */
suspend fun addressHitsLookup(
    active: MutableState<String>,
    address: MutableState<String>,
    addrPicked: MutableState<String?>,
    addrHits: MutableState<List<Pair<String, String>>>,
    db: TordetixDb,
    addrSession: MutableState<String>,
) {
    if (active.value != "ADDRESS" || address.value.trim().length < 4 || address.value == addrPicked.value) {
        addrHits.value = emptyList()
        return
    }
    // Waits 350 ms before any request. If the calling coroutine is cancelled during this wait,
    // nothing is sent.
    delay(350)
    val items = withContext(Dispatchers.IO) {
        val text = address.value.trim()
        val session = addrSession.value
        // Missing host or key, timeouts and bad JSON all end in an empty list. The error text is
        // dropped.
        runCatching {
            val host = db.setting("lan_host", "").trim(); val key = db.setting("lan_key", "").trim()
            if (host.isBlank() || key.isBlank()) error("Set the server IP and key under LAN / KDS")
            // URLEncoder turns spaces into "+", so they are rewritten. For example, "12 Main St"
            // becomes "12%20Main%20St".
            val enc = URLEncoder.encode(text, "UTF-8").replace("+", "%20")
            val o = Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/address/suggest?q=$enc&s=$session", timeoutMs = 6000)
            val arr = o.optJSONArray("items"); (0 until (arr?.length() ?: 0)).map { arr!!.getJSONObject(it) }
                .map { it.optString("id") to it.optString("text") }.filter { it.first.isNotBlank() }
        }.getOrElse { emptyList() }
    }
    addrHits.value = items
}
