/*
 * Shows a flagged customer's history in a dialog. When the dialog opens, CustomerHistoryDialog
 * reduces the flag's phone to digits, asks the LAN server for that customer's history on an IO
 * thread, and keeps either the returned JSON or an error message in remembered state. The text
 * area then shows a summary line and one CustomerEventCard per event, a spinner while nothing has
 * arrived, or the error. All amounts arrive as integer cents and pass through money.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Weekday, month, day and year, then 12-hour time with AM/PM, always with US English names
 * whatever the device locale; SimpleDateFormat keeps mutable state and is called here only from
 * composable code.
 */
private val HISTORY_WHEN = SimpleDateFormat("EEE MMM d, yyyy • h:mm a", Locale.US)

/** Cents as dollars, e.g. 1234 -> "$12.34". */
internal fun money(cents: Long): String =
    "\$" + String.format(Locale.US, "%.2f", cents / 100.0)

/** One customer_events row — order visits carry the basket (tip lines in
 * sage); every other kind is its one line, colored by its kind. */
@Composable
internal fun CustomerEventCard(event: JSONObject) {
    // optString gives "" for a missing kind, so such a row gets the fallback accent and an empty
    // label.
    val kind = event.optString("kind")
    // Colors are ARGB longs turned into Color below; any kind not listed, including order visits,
    // takes the amber fallback.
    val accent = when (kind) {
        "CHARGEBACK" -> 0xFFB3261E
        "NO_SHOW" -> 0xFFC2410C
        "NOTE" -> 0xFF5F6B7A
        else -> 0xFF8A6100
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color(0xFFF6F6F4),
    ) {
        Column(Modifier.padding(10.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    kind.replace("_", " "),
                    color = Color(accent), fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
                // A missing at_ms defaults to 0 and prints the epoch start, formatted in the
                // device's default time zone.
                Text(
                    HISTORY_WHEN.format(Date(event.optLong("at_ms", 0))),
                    style = MaterialTheme.typography.labelSmall,
                    color = Color.Gray,
                )
            }
            // A zero or missing gross hides the amount line, so events without money show no
            // total.
            if (event.optLong("gross_cents", 0) != 0L) {
                Text(
                    money(event.optLong("gross_cents", 0)),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                )
            }
            val detail = event.optString("detail")
            if (detail.isNotBlank()) {
                // The rewards ledger runs ---json:{...} — named deals read
                // as plain words, never as code.
                val shown = if (detail.startsWith("---json:")) {
                    // Malformed JSON after the prefix falls back to showing the raw detail; valid
                    // JSON without a name shows "a reward".
                    runCatching {
                        JSONObject(detail.removePrefix("---json:"))
                            .optString("name").ifBlank { "a reward" }
                    }.getOrElse { detail }
                } else detail
                Text(shown, style = MaterialTheme.typography.bodySmall)
            }
            val items = event.optJSONArray("items")
            if (items != null && items.length() > 0) {
                for (i in 0 until items.length()) {
                    val it = items.getJSONObject(i)
                    // Manual refund lines are left out of the basket; optLong without a default
                    // reads an absent flag as 0, so such lines are shown.
                    if (it.optLong("is_manual_refund") == 1L) continue
                    Row(
                        Modifier.padding(start = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Renders like "2× Latte"; a missing quantity prints as 0.
                        Text(
                            "${it.optInt("quantity")}× ${it.optString("product_name")}",
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.weight(1f),
                        )
                        // trim drops the trailing space when the recipient name is empty, so a
                        // 300-cent tip reads "tip $3.00", and with a name it reads "tip <name>
                        // $3.00".
                        Text(
                            if (it.optLong("is_tip") == 1L)
                                "tip ${it.optString("tip_recipient_name")}".trim() + " " +
                                    money(it.optLong("sell_price_cents"))
                            else money(it.optLong("sell_price_cents")),
                            style = MaterialTheme.typography.bodySmall,
                            color = if (it.optLong("is_tip") == 1L)
                                Color(0xFF8FAE8B) else Color.Unspecified,
                        )
                    }
                }
            }
        }
    }
}

/** The history behind the flagged-customer popup, fetched from the LAN
 * server when the dialog opens. */
@Composable
fun CustomerHistoryDialog(flag: JSONObject, close: () -> Unit) {
    // Both values survive recomposition. data takes priority over error when rendering, and a
    // blank error with no data means loading.
    var data by remember { mutableStateOf<JSONObject?>(null) }
    var error by remember { mutableStateOf("") }
    // Keyed on flag, so the fetch runs once per shown flag and again only if a different flag
    // object is passed.
    LaunchedEffect(flag) {
        val db = Staff.appDb
        // Only digits are kept, e.g. "(555) 123-4567" becomes "5551234567". A phone with no
        // digits, or no database, stops here with the same message.
        val phoneKey = flag.optString("phone").filter { it.isDigit() }
        if (db == null || phoneKey.isBlank()) {
            error = "No customer phone on this order"
            return@LaunchedEffect
        }
        // withContext hands back the Result built by runCatching, so the onSuccess and onFailure
        // handlers run back in the effect's coroutine rather than on the IO thread.
        withContext(Dispatchers.IO) {
            runCatching {
                val host = db.setting("lan_host", "").trim()
                val key = db.setting("lan_key", "").trim()
                // A missing host or key is thrown, so the user sees "Could not reach the server:
                // Set the server IP and key under LAN / KDS".
                if (host.isBlank() || key.isBlank())
                    throw IllegalStateException("Set the server IP and key under LAN / KDS")
                // phoneKey holds only digits, so it goes into the query string without encoding.
                Loyalty.call(LocalServerApi.Connection(host, key), "/api/v2/customers/history?phone=$phoneKey")
            }
        }.onSuccess { data = it }
            .onFailure { error = "Could not reach the server: ${it.message ?: "try again"}" }
    }
    // Turning off the platform default width lets the 85% width modifier take effect.
    AlertDialog(
        onDismissRequest = close,
        modifier = Modifier.fillMaxWidth(0.85f),
        properties = DialogProperties(usePlatformDefaultWidth = false),
        title = {
            Column {
                // An empty band leaves just " CUSTOMER".
                Text(
                    flag.optString("band").uppercase() + " CUSTOMER",
                    fontWeight = FontWeight.Bold,
                )
                Text(flag.optString("name"), style = MaterialTheme.typography.titleLarge)
                // The raw phone is passed here, not the digits-only key used for the fetch.
                Text(Loyalty.prettyPhone(flag.optString("phone")), style = MaterialTheme.typography.bodyMedium)
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                val d = data
                // Branch order matters: loaded data wins, a blank error means the fetch is still
                // running, and anything else is the failure text.
                when {
                    d != null -> {
                        val summary = d.optJSONObject("summary")
                        if (summary != null) {
                            // With visits 3 and spend 1234, this reads "3 visits · $12.34 all time
                            // · 0 chargeback(s) · 0 no-show(s)", with " · VIP" added only when vip
                            // is 1.
                            Text(
                                "${summary.optLong("visits")} visits · " +
                                    money(summary.optLong("spend_cents")) + " all time · " +
                                    summary.optLong("chargebacks") + " chargeback(s) · " +
                                    summary.optLong("no_shows") + " no-show(s)" +
                                    if (summary.optLong("vip") == 1L) " · VIP" else "",
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        val events = d.optJSONArray("events")
                        if (events != null && events.length() > 0) {
                            // The height cap keeps long histories scrolling inside the dialog
                            // rather than stretching it off screen.
                            androidx.compose.foundation.lazy.LazyColumn(
                                modifier = Modifier.heightIn(max = 520.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                // Events are shown in the order the server returns them.
                                items(events.length()) { i ->
                                    CustomerEventCard(events.getJSONObject(i))
                                }
                            }
                        } else {
                            Text("No recorded history.",
                                color = Color.Gray,
                                style = MaterialTheme.typography.bodySmall)
                        }
                    }
                    error.isBlank() -> Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                        Text("Loading…")
                    }
                    else -> Text(error, color = Color.Red)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = close) { Text("Close") }
        },
    )
}
