/*
 * Shows online reservation alerts on a register as modal dialogs. ResAlerts runs a polling loop
 * that asks the local server every 20 seconds for open alerts and, at most once per run, a morning
 * summary, storing both in HostMode's shared fields. It then draws one AlertCard from that state,
 * with the morning summary taking precedence over individual alerts. Acknowledging an alert
 * removes it from HostMode.open at once and posts its ids to the server in the background.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

    // ---- Reservation alerts ----
    val AlertGreen = androidx.compose.ui.graphics.Color(0xFF12A83E)
    /**
     * Used for the border and heading of a cancelled-reservation alert.
     */
    val AlertRed = androidx.compose.ui.graphics.Color(0xFFD93A30)
    /**
     * Used for the morning summary card and for every card's left button.
     */
    val AlertBlue = androidx.compose.ui.graphics.Color(0xFF1685F8)

    /** Shared big-panel alert. */
    @Composable
    fun AlertCard(
        color: androidx.compose.ui.graphics.Color, tag: String, big: String,
        lines: List<String>, more: String,
        leftText: String, left: () -> Unit, okText: String, ok: () -> Unit,
    ) {
        // The empty dismiss handler keeps back presses and outside taps from closing the card, so
        // it stays until a button callback changes the state that makes the caller stop drawing
        // it.
        androidx.compose.ui.window.Dialog(
            onDismissRequest = { },
        ) {
            // Width is capped at 620 dp on wide screens, and the column scrolls so the buttons
            // stay reachable when there are many lines.
            Column(
                modifier = Modifier.widthIn(max = 620.dp).fillMaxWidth()
                    .background(androidx.compose.ui.graphics.Color(0xFF242A30), RoundedCornerShape(14.dp))
                    .border(4.dp, color, RoundedCornerShape(14.dp))
                    .padding(20.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(tag, color = color, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp)
                Text(big, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.ExtraBold)
                for (l in lines) Text(l, color = androidx.compose.ui.graphics.Color(0xFFD6DEE5), fontSize = 19.sp)
                // Callers pass an empty or blank string to hide this line.
                if (more.isNotBlank()) Text(more, color = androidx.compose.ui.graphics.Color(0xFFFFD27F), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each button takes weight 1f, so the two split the row evenly.
                    Button(onClick = left, modifier = Modifier.weight(1f).height(72.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AlertBlue)) { Text(leftText) }
                    Button(onClick = ok, modifier = Modifier.weight(1f).height(72.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AlertGreen)) { Text(okText) }
                }
            }
        }
    }

    /** Shared poller: reservation alerts + morning summary. */
    @Composable
    fun ResAlerts(db: TordetixDb) {
        // The employee id is a key of the effect below, so a change of employee restarts or stops
        // polling.
        val empId = FullService.who().first
        val scope = rememberCoroutineScope()
        // The effect restarts whenever the employee id or HostMode.on changes, cancelling the
        // previous loop.
        LaunchedEffect(empId, HostMode.on) {
            // Without an employee, or when either FullService check fails, shared alert state is
            // cleared and no polling starts.
            if (empId.isBlank() || !FullService.canAssign() || !FullService.on(db)) {
                HostMode.open = emptyList(); HostMode.morningInfo = null
                return@LaunchedEffect
            }
            // the morning summary is fetched at most once per run of this poller
            var morningAsked = false
            // The loop ends only when the effect is cancelled, and the delay is where that
            // cancellation takes effect.
            while (true) {
                try {
                    val r = withContext(Dispatchers.IO) {
                        val host = db.setting("lan_host", "")
                        val key = db.setting("lan_key", "")
                        // The outer catch swallows this exception, so missing LAN settings just
                        // skip the cycle and retry 20 seconds later.
                        if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
                        LocalServerApi.call(LocalServerApi.Connection(host, key), "/api/v2/host/alerts")
                    }
                    val alerts = r.optJSONArray("alerts") ?: JSONArray()
                    // alerts only pop on a register in host mode, or where the server asks for them
                    val forHere = HostMode.on || r.optBoolean("registers")
                    // For example, three alerts with forHere true give a list of three objects,
                    // while forHere false empties HostMode.open even if the server sent alerts.
                    val list = if (forHere) (0 until alerts.length()).map { alerts.getJSONObject(it) } else emptyList()
                    HostMode.open = list
                    // one morning summary per day: the server flags it, the dismissed day is kept in settings
                    val today = LocalDate.now().toString()
                    // morningAsked is set before the request, so a failed summary fetch is not
                    // retried until the effect restarts.
                    if (forHere && !morningAsked && r.optBoolean("morning") && db.setting("res_morning_day", "") != today) {
                        morningAsked = true
                        HostMode.morningInfo = withContext(Dispatchers.IO) {
                            val host = db.setting("lan_host", "")
                            val key = db.setting("lan_key", "")
                            if (host.isBlank() || key.isBlank()) throw IllegalStateException("Set the server IP and key under LAN / KDS")
                            LocalServerApi.call(LocalServerApi.Connection(host, key), "/api/v2/host/morning")
                        }
                    }
                } catch (_: Throwable) {}
                // This is the 20-second polling interval.
                delay(20000)
            }
        }
        // The morning summary is shown first, and alerts wait until it is dismissed.
        val morning = HostMode.morningInfo
        val cur = HostMode.open
        if (morning != null) {
            // the summary is dismissed for the rest of the day
            val morningDismiss = {
                db.setSetting("res_morning_day", LocalDate.now().toString())
                HostMode.morningInfo = null
            }
            // For example, 0 gives "No bookings today", 1 gives "1 booking • 4 guests" and 3 gives
            // "3 bookings • ..." with the guest count.
            val n = morning.optInt("bookings")
            val big = if (n == 0) "No bookings today"
                else "$n booking${if (n == 1) "" else "s"} \u2022 ${morning.optInt("guests")} guests"
            // When "first" is blank this is null and listOfNotNull drops the line.
            val firstLine = morning.optString("first").takeIf { it.isNotBlank() }?.let { t ->
                val b = morning.optString("busiest")
                "First at $t" + (if (b.isNotBlank()) " \u2022 Busiest $b (${morning.optInt("busiest_guests")} guests)" else "")
            }
            // Both buttons run morningDismiss, which records today's date so the check on
            // "res_morning_day" suppresses the summary until tomorrow.
            AlertCard(AlertBlue, "GOOD MORNING - TODAY'S RESERVATIONS", big,
                listOfNotNull(firstLine,
                    "${morning.optInt("new")} new since yesterday \u2022 ${morning.optInt("cancelled")} cancelled"),
                "Check the manager email / texts and Back Office \u2192 Customers \u2192 Reservations.",
                leftText = "SEE TODAY'S LIST", left = HostLambda11(6) { morningDismiss() },
                okText = "OK, GOT IT", ok = morningDismiss)
        } else if (cur.isNotEmpty()) {
            // Only the first open alert is shown, and the rest are counted in the "more" line.
            val a = cur.first()
            // A kind of "CANCEL" selects the red styling and the "table is free" suffix.
            val cancelled = a.optString("kind") == "CANCEL"
            // acks either every open alert or only the one shown, then tells the server
            val done: (Boolean) -> Unit = { all ->
                val ids = ArrayList((if (all) cur else listOf(a)).map { it.optInt("id") })
                HostMode.open = cur.filter { it.optInt("id") !in ids }
                scope.launch {
                    // The local list is updated before this post, so the next alert shows at once.
                    // Failures are ignored, so if the server still lists the ids, the next poll
                    // puts them back.
                    try { withContext(Dispatchers.IO) { HostStand.post(db, "alerts/ack", JSONObject().put("ids", JSONArray(ids))) } }
                    catch (_: Throwable) { }
                }
            }
            // With three open alerts the extra line reads "+ 2 more". With one alert it is empty
            // and hidden.
            AlertCard(if (cancelled) AlertRed else AlertGreen,
                if (cancelled) "ONLINE RESERVATION CANCELLED" else "NEW ONLINE RESERVATION",
                "${a.optString("name")} \u2022 ${a.optInt("party")} guests",
                listOfNotNull("${a.optString("day_label")} \u2022 ${a.optString("time_label")}" +
                    (if (cancelled) " - the table is free again" else ""),
                    a.optString("notes").takeIf { it.isNotBlank() }?.let { "Notes: $it" }),
                if (cur.size - 1 > 0) "+ ${cur.size - 1} more (tap SEE RESERVATIONS)" else "",
                leftText = "SEE RESERVATIONS", left = HostLambda11(6) { done(true) },
                okText = "OK", ok = { done(false) })
        }
    }
