/*
 * A suspending loader that fetches a host summary JSON object from the LAN server for the current
 * from/to range and writes it into shared Compose state. It clears error, does the request on the
 * IO dispatcher, and stores the result in summary on success. In week mode it then replaces from
 * and to with the range the server returns. Any thrown failure, including missing settings,
 * becomes the error text through FullService.error.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class HostSummaryDialogLoad(
    private val error: MutableState<String>,
    private val from: MutableState<LocalDate>,
    private val to: MutableState<LocalDate>,
    private val week: MutableState<Boolean>,
    private val summary: MutableState<JSONObject?>,
    private val db: TordetixDb,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(sc: CoroutineScope) {
        error.value = ""
        // runCatching catches both the settings check and any exception from Loyalty.call, so both
        // reach onFailure instead of propagating.
        runCatching {
        withContext(Dispatchers.IO) {
        val fromText = from.value.toString()
        val toText = to.value.toString()
        val w = week.value
            val host = db.getSetting("lan_host", "")
            val key = db.getSetting("lan_key", "")
            // A blank host or key throws IllegalStateException with this message before any
            // request is made.
            check(host.isNotBlank() && key.isNotBlank()) { "Set the server IP and key under LAN / KDS" }
            // Dates go out as ISO text from LocalDate.toString, passed through HostStand.enc;
            // "&week=1" is appended only when week was on.
            Loyalty.call(
                LocalServerApi.Connection(host, key),
                "/api/v2/host/summary?from=" + HostStand.enc(fromText) + "&to=" +
                    HostStand.enc(toText) + if (w) "&week=1" else "",
            )
        }
        }.onSuccess {
            summary.value = it
            // week is read again after the call returns, so its value at that moment decides
            // whether the range is overwritten by the server's dates.
            if (week.value) {
                from.value = LocalDate.parse(it.optString("from"))
                to.value = LocalDate.parse(it.optString("to"))
            }
        }.onFailure { error.value = FullService.error(it) }
    }
}
