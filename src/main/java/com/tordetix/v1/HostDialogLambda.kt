/*
 * Jetpack Compose screens for a host stand, plus a master-menu comparison panel and a printer
 * setup sheet. The host screen keeps no data of its own. The caller owns the day offset, the
 * loaded day JSON and the dialog flags, and passes them in. The screen only reads those values or
 * flips them. It then draws the reservations and waitlist from the day object. Each reservation
 * card goes to the overload of HostDialogContent. All four status buttons on a card call
 * applyReservationStatus with the same state holders, and each card shares one coroutine scope and
 * one busy flag. The menu panel compares local and server item ID sets. Applying needs two taps:
 * APPLY opens a confirmation, and APPLY NOW calls onApply.
 */
package com.tordetix.v1

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

import java.util.Locale

/** Host stand screen: day switcher, reservations and the active waitlist. */
@Composable
internal fun HostDialogContent(
    db: TordetixDb,
    close: () -> Unit,
    dayOffset: MutableIntState,
    day: MutableState<JSONObject?>,
    summary: MutableState<Boolean>,
    vip: MutableState<JSONObject?>,
    msg: MutableState<String>,
    book: MutableState<Boolean>,
    addWait: MutableState<Boolean>,
    onScanResult: (ScanIntentResult) -> Unit,
) {
    // Created once for the whole screen and passed to every reservation card and every waitlist
    // row. Actions started from any row therefore run in this composition's scope.
    val scope = rememberCoroutineScope()
    // A single busy flag is shared by both lists, so each reservation card enables its buttons on
    // the same value.
    val busy = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().background(Color(0xFF171B1F)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Header row: title, day stepping, the totals for the loaded day, SUMMARY and CLOSE.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("RESERVATIONS & WAITLIST", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.width(8.dp))
            // Disabled at offset 0, so this button can never step the offset below zero.
            Button(
                onClick = { dayOffset.intValue -= 1 },
                modifier = Modifier.height(52.dp),
                enabled = dayOffset.intValue > 0,
                colors = ButtonDefaults.buttonColors(containerColor = HostMid)
            ) { Text("\u25C0") }
            // The elvis operator covers a day that has not loaded yet. optString already returns
            // an empty string for a missing key. At offset 0 a label "Fri 12" shows as "TODAY •
            // Fri 12". At any other offset it shows as "FRI 12".
            val dayLabel = day.value?.optString("day_label") ?: ""
            Text(
                if (dayOffset.intValue == 0) "TODAY \u2022 $dayLabel" else dayLabel.uppercase(Locale.ROOT),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Has no upper limit, so the offset can grow with each tap.
            Button(
                onClick = { dayOffset.intValue += 1 },
                modifier = Modifier.height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = HostMid)
            ) { Text("\u25B6") }
            // A weighted spacer takes the leftover width and pushes the totals and the last two
            // buttons to the right edge.
            Spacer(Modifier.weight(1f))
            // Drawn only after a day object exists. optInt turns a missing "covers" or "waiting"
            // into 0.
            day.value?.let {
                Text(
                    "${it.optInt("covers")} guests booked \u2022 ${it.optInt("waiting")} waiting",
                    color = Color(0xFFB9C6D2),
                    fontWeight = FontWeight.Bold
                )
            }
            // SUMMARY only raises the flag. The panel itself is composed further down while the
            // flag stays true.
            Button(
                onClick = { summary.value = true },
                modifier = Modifier.height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = HostBlue)
            ) { Text("SUMMARY") }
            Button(
                onClick = close,
                modifier = Modifier.height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = HostMid)
            ) { Text("CLOSE") }
        }
        // Calls HostSyntheticLambda9 with the database, a callback that clears the summary flag,
        // and 0, then invokes the result straight away during composition.
        if (summary.value) HostSyntheticLambda9(db, { summary.value = false }, 0)()
        // Any non-null vip value is handed to HostLambda12 along with a callback that resets it to
        // null. Both reservation VIP badges and waitlist rows set this value.
        vip.value?.let { HostLambda12(it, { vip.value = null }, 2)() }

        // The launcher is registered on every composition, outside any condition, as the launcher
        // API requires. Each scan result is forwarded unchanged to onScanResult.
        val launcher = rememberLauncherForActivityResult(ScanContract(), onScanResult)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Starts a scan with default ScanOptions. The result arrives only through the launcher
            // callback above.
            Button(
                onClick = { launcher.launch(ScanOptions()) },
                modifier = Modifier.height(48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE8590C))
            ) { Text("SCAN VIP CARD") }
        }
        // Any non-blank message shows in an amber strip. Nothing here clears it.
        if (msg.value.isNotBlank()) {
            Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = Color(0xFF8A5A19)) {
                Text(msg.value, Modifier.padding(8.dp), color = Color.White)
            }
        }

        // The row takes all leftover height. Its columns split the width 1.2 to 1, so reservations
        // get about 55 percent and the waitlist about 45 percent.
        Row(Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Column(Modifier.weight(1.2f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "RESERVATIONS",
                        Modifier.weight(1f),
                        color = Color(0xFFB9C6D2),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    // Only raises the book flag. The booking form is the caller's job.
                    Button(
                        onClick = { book.value = true },
                        modifier = Modifier.height(52.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = HostGreen)
                    ) { Text("+ BOOK") }
                }
                // reservations is built from the day's "reservations" array through arr, and the
                // cards below iterate over it.
                val reservations = arr(day.value?.optJSONArray("reservations"))
                // Requires a loaded day, so nothing shows while day.value is still null.
                if (day.value != null && reservations.isEmpty()) {
                    Text("No reservations for this day.", color = Color.LightGray)
                }
                val settings = day.value?.optJSONObject("settings")
                // optBoolean defaults to false. A settings object with no "on" key still shows the
                // OFF notice. A day with no settings object shows nothing.
                if (settings != null && !settings.optBoolean("on")) {
                    Text(
                        "Online booking is OFF (Back Office \u2192 Customers \u2192 Reservations)",
                        color = Color(0xFFFFD27F),
                        fontSize = 13.sp
                    )
                }
                // A scrolling Column rather than a LazyColumn, so every reservation card is
                // composed at once.
                Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (reservation in reservations) {
                        val status = reservation.optString("status")
                        // Booked and arrived parties are still waiting to be seated.
                        val active = status == "BOOKED" || status == "ARRIVED"
                        // BOOKED and any status not named here fall to the default blue.
                        val cardColor = when (status) {
                            "SEATED" -> Color(0xFF2D5F3A)
                            "NO_SHOW", "CANCELLED" -> Color(0xFF2A2F35)
                            "ARRIVED" -> Color(0xFF6A45C7)
                            else -> Color(0xFF274A70)
                        }
                        // Each card gets the active flag, the raw status, the shared scope, busy
                        // flag and day state. The date argument is an empty string.
                        Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), color = cardColor) {
                            HostDialogContent(active, status, scope, db, "", reservation, vip, close, busy, dayOffset, day, msg)
                        }
                    }
                }
            }
            // Waitlist column. It uses the remaining weight 1 of the split row.
            Column(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "WAITLIST",
                        Modifier.weight(1f),
                        color = Color(0xFFB9C6D2),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                    // Enabled only at offset 0, so parties can be added to today's waitlist alone.
                    Button(
                        onClick = { addWait.value = true },
                        modifier = Modifier.height(52.dp),
                        enabled = dayOffset.intValue == 0,
                        colors = ButtonDefaults.buttonColors(containerColor = HostGreen)
                    ) { Text("+ ADD") }
                }
                // Only WAITING and NOTIFIED entries are kept. Any other status is dropped before
                // the list is numbered, so positions count visible parties only.
                val waiting = arr(day.value?.optJSONArray("waitlist"))
                    .filter { setOf("WAITING", "NOTIFIED").contains(it.optString("status")) }
                // As with reservations, the empty note waits for a loaded day.
                if (day.value != null && waiting.isEmpty()) {
                    Text("Nobody waiting.", color = Color.LightGray)
                }
                Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    waiting.forEachIndexed { index, entry ->
                        val overdue = entry.optInt("quoted_min") > 0 && entry.optInt("waited_min") > entry.optInt("quoted_min")
                        // NOTIFIED entries use the same violet as ARRIVED reservations. Everything
                        // else kept by the filter is blue.
                        val cardColor = if (entry.optString("status") == "NOTIFIED") Color(0xFF6A45C7) else Color(0xFF274A70)
                        Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), color = cardColor) {
                            // index is the 0-based position in the filtered list. The result of
                            // HostDialogContent3 is invoked immediately inside the card surface.
                            HostDialogContent3(0, index, entry, overdue, vip, close, scope, db, "", busy, msg, dayOffset, day).invoke()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Body of one reservation card. The caller passes open as true for BOOKED and ARRIVED only. Open
 * cards get the full action row. Closed cards get a RESTORE button, except SEATED cards, which get
 * none.
 */
@Composable
internal fun HostDialogContent(
    open: Boolean,
    st: String?,
    scope: CoroutineScope,
    db: TordetixDb,
    date: String,
    reservation: JSONObject,
    vipDelegate: MutableState<JSONObject?>,
    close: () -> Unit,
    busyDelegate: MutableState<Boolean>,
    dayOffsetDelegate: MutableIntState,
    dDelegate: MutableState<JSONObject?>,
    msgDelegate: MutableState<String>,
) {
            Column(
                Modifier.padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Fixed 96 dp time column, so the names in stacked cards line up.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        reservation.optString("time_label"),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 20.sp,
                        modifier = Modifier.width(96.dp),
                    )
                    Column(Modifier.weight(1f)) {
                        Text(
                            "${reservation.optString("name")} • ${reservation.optInt("party")} guests",
                            color = Color.White,
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = 18.sp,
                        )
                        // The badge appears only when the reservation carries a "vip" object.
                        // Tapping it stores that object in the shared VIP state, which the host
                        // screen watches.
                        val vip = reservation.optJSONObject("vip")
                        if (vip != null) {
                            com.tordetix.v1.VipBadge(vip) {
                                vipDelegate.value = vip
                            }
                        }
                        // The tag line appears when the party is late or confirmed. Its text is
                        // the parts that apply, joined with " • ".
                        if (reservation.optInt("late_min") > 0 ||
                            reservation.optBoolean("confirmed")
                        ) {
                            // With late_min 7 and a confirmed BOOKED party, this reads "LATE 7 MIN
                            // • CONFIRMED ✓". Any lateness turns the whole line red instead of
                            // green.
                            Text(
                                arrayOf(
                                    if (reservation.optInt("late_min") > 0) {
                                        "LATE ${reservation.optInt("late_min")} MIN"
                                    } else {
                                        null
                                    },
                                    if (reservation.optBoolean("confirmed") && st == "BOOKED") {
                                        "CONFIRMED ✓"
                                    } else {
                                        null
                                    },
                                ).filterNotNull().joinToString(" • "),
                                color = Color(
                                    if (reservation.optInt("late_min") > 0) {
                                        0xFFFF8A80
                                    } else {
                                        0xFF9BE7A8
                                    },
                                ),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.ExtraBold,
                            )
                        }
                        // Detail line. A null part is dropped before joining, so a BOOKED card
                        // with no phone or notes from the web shows just "online". SEATED with
                        // table_label "12" adds " • TABLE 12". A blank label adds nothing.
                        Text(
                            arrayOf(
                                when (st) {
                                    "SEATED" -> "SEATED" + (
                                        reservation.optString("table_label")
                                            .takeIf { it.isNotBlank() }
                                            ?.let { " • TABLE $it" } ?: ""
                                        )
                                    "ARRIVED" -> "ARRIVED"
                                    "CANCELLED" -> "CANCELLED"
                                    "NO_SHOW" -> "NO SHOW"
                                    else -> null
                                },
                                reservation.optString("phone_masked")
                                    .takeIf { it.isNotBlank() },
                                reservation.optString("notes")
                                    .takeIf { it.isNotBlank() },
                                if (reservation.optString("source") == "WEB") {
                                    "online"
                                } else {
                                    null
                                },
                            ).filterNotNull().joinToString(" • "),
                            color = Color(0xFFDDE6EE),
                            fontSize = 14.sp,
                        )
                    }
                }
                // open comes from the caller's status check, not from st. The two must agree for
                // the buttons below to make sense.
                if (open) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // SEAT (the party to a table on the map) is the only action that also requires day offset 0, so it is
                        // disabled while any other day is shown. Every button here is disabled
                        // while busyDelegate is true.
                        Button(
                            onClick = { HostDialogNestedLambda1(reservation, close, 0)() },
                            enabled = !busyDelegate.value && dayOffsetDelegate.intValue == 0,
                            modifier = Modifier
                                .weight(1.3f, fill = true)
                                .height(54.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = com.tordetix.v1.HostGreen,
                            ),
                        ) {
                            // This button runs the result of HostDialogNestedLambda1, built from
                            // the reservation and the close callback.
                            Text("SEAT", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                        }
                        // The second button steps the status forward. BOOKED offers ARRIVED. Given
                        // the caller's open rule, the else branch means ARRIVED, which offers
                        // SEATED.
                        if (st == "BOOKED") {
                            // Every status button passes the same database, scope, state holders
                            // and date to applyReservationStatus. Only the status string differs.
                            Button(
                                onClick = {
                                    applyReservationStatus(
                                        db = db,
                                        reservation = reservation,
                                        scope = scope,
                                        busyDelegate = busyDelegate,
                                        date = date,
                                        dayOffsetDelegate = dayOffsetDelegate,
                                        dDelegate = dDelegate,
                                        msgDelegate = msgDelegate,
                                        status = "ARRIVED",
                                    )
                                },
                                enabled = !busyDelegate.value,
                                modifier = Modifier
                                    .weight(1f, fill = true)
                                    .height(54.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color(0xFF6A45C7),
                                ),
                            ) {
                                Text("ARRIVED", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                            }
                        } else {
                            // Marks the party seated directly through a status change, unlike
                            // SEAT, which goes through HostDialogNestedLambda1.
                            Button(
                                onClick = {
                                    applyReservationStatus(
                                        db = db,
                                        reservation = reservation,
                                        scope = scope,
                                        busyDelegate = busyDelegate,
                                        date = date,
                                        dayOffsetDelegate = dayOffsetDelegate,
                                        dDelegate = dDelegate,
                                        msgDelegate = msgDelegate,
                                        status = "SEATED",
                                    )
                                },
                                enabled = !busyDelegate.value,
                                modifier = Modifier
                                    .weight(1f, fill = true)
                                    .height(54.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = com.tordetix.v1.HostMid,
                                ),
                            ) {
                                Text("SEATED", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                            }
                        }
                        // NO_SHOW and CANCELLED both close the card. After that it shows RESTORE
                        // instead of this row.
                        Button(
                            onClick = {
                                applyReservationStatus(
                                    db = db,
                                    reservation = reservation,
                                    scope = scope,
                                    busyDelegate = busyDelegate,
                                    date = date,
                                    dayOffsetDelegate = dayOffsetDelegate,
                                    dDelegate = dDelegate,
                                    msgDelegate = msgDelegate,
                                    status = "NO_SHOW",
                                )
                            },
                            enabled = !busyDelegate.value,
                            modifier = Modifier
                                .weight(1f, fill = true)
                                .height(54.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = com.tordetix.v1.HostMid,
                            ),
                        ) {
                            Text("NO SHOW", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                        }
                        Button(
                            onClick = {
                                applyReservationStatus(
                                    db = db,
                                    reservation = reservation,
                                    scope = scope,
                                    busyDelegate = busyDelegate,
                                    date = date,
                                    dayOffsetDelegate = dayOffsetDelegate,
                                    dDelegate = dDelegate,
                                    msgDelegate = msgDelegate,
                                    status = "CANCELLED",
                                )
                            },
                            enabled = !busyDelegate.value,
                            modifier = Modifier
                                .weight(1f, fill = true)
                                .height(54.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = com.tordetix.v1.HostRed,
                            ),
                        ) {
                            Text("CANCEL", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                        }
                    }
                } else if (st != "SEATED") {
                    Button(
                        onClick = {
                            applyReservationStatus(
                                db = db,
                                reservation = reservation,
                                scope = scope,
                                busyDelegate = busyDelegate,
                                date = date,
                                dayOffsetDelegate = dayOffsetDelegate,
                                dDelegate = dDelegate,
                                msgDelegate = msgDelegate,
                                status = "BOOKED",
                            )
                        },
                        modifier = Modifier.height(48.dp),
                        enabled = !busyDelegate.value,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = com.tordetix.v1.HostMid,
                        ),
                    ) {
                        Text("RESTORE", fontSize = 19.sp, fontWeight = FontWeight.ExtraBold)
                    }
                }
            }
}

/** One party on the waitlist: its place, wait and contact, and NOTIFY, LEFT and SEATED. */
@Composable
internal fun HostWaitlistRow(
    index: Int, order: JSONObject, late: Boolean, vipState: MutableState<JSONObject?>, scope: CoroutineScope, db: TordetixDb, date: String,
    busyState: MutableState<Boolean>, msgState: MutableState<String>, dayOffsetState: MutableIntState, dState: MutableState<JSONObject?>,
) {
    // Each row reads fields from the order object and sends its three actions through
    // notifyAction, leftAction and seatedAction with the shared state holders.
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The list index is 0-based, so the first party shows as "1. " followed by its name and
        // party size.
        Text(
            text = (index + 1).toString() + ". " +
                    order.optString("name") +
                    " • " + order.optInt("party") + " guests",
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
        )
        val vip = order.optJSONObject("vip")
        if (vip != null) {
            // Keyed on the vip object, so the click lambda is rebuilt only when a different VIP
            // object arrives.
            val openVip = remember(vip) { { vipAction(vip, vipState) } }
            com.tordetix.v1.VipBadge(vip, openVip)
        }
        val waited = order.optInt("waited_min")
        val quoted = order.optInt("quoted_min")
        // A quote of 0 or less is left out. With waited 12 and quoted 10 the text is "waiting 12
        // min (quoted 10)".
        val qs = if (quoted > 0) " (quoted $quoted)" else ""
        val timing = "waiting " + waited + " min" + qs

        // The status, the masked phone and the notes each become null when absent. listOfNotNull
        // then drops them so no empty separators appear.
        val texted = if (order.optString("status") == "NOTIFIED") "TEXTED" else null
        val phone = order.optString("phone_masked")
        val contact = if (phone.isBlank()) null else phone
        val note = order.optString("notes")
        val noteText = if (note.isBlank()) null else note

        // The late flag from the caller turns this line amber and bold.
        Text(
            text = listOfNotNull(timing, texted, contact, noteText)
                .joinToString(" • "),
            color = if (late) Color(0xFFFFD27F) else Color(0xFFDDE6EE),
            fontSize = 14.sp,
            fontWeight = if (late) FontWeight.Bold else FontWeight.Normal,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The keys are scope, db, date and order. The state holders are not keys, so the
            // lambda keeps the holders it captured until one of those four values changes.
            val notify = remember(scope, db, date, order) {
                { notifyAction(order, db, msgState, scope, busyState, date, dayOffsetState, dState) }
            }
            MarkButton(
                onClick = notify,
                modifier = Modifier
                    .weight(1.2f, true)
                    .height(54.dp),
                enabled = !busyState.value,
                color = HostGreen,
                label = "Notify",
            )
            // This checks the raw "phone" field, while the text above shows "phone_masked". A
            // party without a raw phone gets no Left button.
            if (!order.optString("phone").isBlank()) {
                val left = remember(scope, db, date, order) {
                    {
                        leftAction(
                            order = order,
                            db = db,
                            msgState = msgState,
                            scope = scope,
                            busyState = busyState,
                            date = date,
                            dayOffsetState = dayOffsetState,
                            dState = dState,
                        )
                    }
                }
                MarkButton(
                    onClick = left,
                    modifier = Modifier
                        .weight(1.2f, true)
                        .height(54.dp),
                    enabled = !busyState.value,
                    color = HostBlue,
                    label = "Left",
                )
            }
            // Built the same way as the notify lambda, with the same four keys.
            val seated = remember(scope, db, date, order) {
                {
                    seatedAction(
                        db = db,
                        order = order,
                        scope = scope,
                        busyState = busyState,
                        date = date,
                        msgState = msgState,
                        dayOffsetState = dayOffsetState,
                        dState = dState,
                    )
                }
            }
            // Weight 1.0 against 1.2 for the other buttons, so Seated is the narrowest.
            MarkButton(
                onClick = seated,
                modifier = Modifier
                    .weight(1.0f, true)
                    .height(54.dp),
                enabled = !busyState.value,
                color = HostMid,
                label = "Seated",
            )
        }
    }
}

/**
 * Passes the color through as the container color. Everything else goes straight to Button.
 */
@Composable
private fun MarkButton(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    color: Color,
    label: String,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = color),
    ) {
        Text(label)
    }
}

/** Compares this station's menu with the server's master menu and lets the user apply it. */
@Composable
internal fun MasterMenuPreviewContent(
    db: TordetixDb,
    localItems: List<*>,
    host: String,
    key: String,
    status: MutableState<String>,
    checking: MutableState<Boolean>,
    preview: MutableState<JSONObject?>,
    localIds: Set<String>,
    applying: MutableState<Boolean>,
    confirm: MutableState<Boolean>,
    onCheck: () -> Unit,
    onApply: () -> Unit,
) {
    // The height is capped at 490 dp, and content past that scrolls inside the panel.
    Column(
        Modifier.fillMaxWidth().heightIn(max = 490.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            "Tap CHECK SERVER, then APPLY to make this station's menu, modifiers and prices match the server exactly. The server keeps the master menu; past orders are not changed.",
            color = Color(0xFF156B3A)
        )
        // db.setting falls back to "Station" when no station name is stored. The count is the size
        // of the list the caller passed.
        Text("Station: " + db.setting("station_name", "Station") + " \u2022 Local active items: " + localItems.size)
        Text(status.value)
        // The hint shows in exactly the case that disables CHECK SERVER below.
        if (host.isBlank() || key.isBlank()) {
            Text("Configure LAN / KDS host and key before checking the server.")
        }
        // Disabled while a check is running and while the host or key is blank. The check itself
        // is whatever onCheck does.
        Button(
            onClick = onCheck,
            enabled = !checking.value && host.isNotBlank() && key.isNotBlank()
        ) { Text(if (checking.value) "CHECKING\u2026" else "CHECK SERVER") }
        val server = preview.value
        // Nothing from the server is drawn until a preview exists whose "initialized" flag is
        // true.
        if (server != null && server.optBoolean("initialized")) {
            val menu = server.optJSONObject("menu")
            // A missing menu or a missing array falls back to an empty JSONArray, so each count
            // below reads 0, not null.
            val items = menu?.optJSONArray("items") ?: JSONArray()
            val groups = menu?.optJSONArray("modifier_groups") ?: JSONArray()
            val options = menu?.optJSONArray("modifier_options") ?: JSONArray()
            val assignments = menu?.optJSONArray("item_modifier_groups") ?: JSONArray()
            // mapNotNull skips entries that are not JSON objects, and the set removes duplicate
            // IDs.
            val serverIds = (0 until items.length()).mapNotNull { items.optJSONObject(it)?.optString("id") }.toSet()
            Text(
                "Server: ${items.length()} items \u2022 ${groups.length()} modifier groups \u2022 ${options.length()} options \u2022 ${assignments.length()} assignments",
                fontWeight = FontWeight.Bold
            )
            // Set arithmetic on IDs. Local {a,b,c} against server {b,c,d} gives 2 matches, 1
            // server-only and 1 local-only.
            Text(
                "Matches by item ID: ${localIds.intersect(serverIds).size} \u2022 Server-only: ${(serverIds - localIds).size} \u2022 Local-only: ${(localIds - serverIds).size}"
            )
            Text(
                "This comparison checks item IDs only. Menu apply replaces active configuration after backup; past orders and payments are not changed.",
                style = MaterialTheme.typography.bodySmall
            )
            // Only opens the confirmation. The real apply is onApply, reached through APPLY NOW.
            Button(
                onClick = { confirm.value = true },
                enabled = !checking.value && !applying.value
            ) { Text("APPLY") }
            // Lists at most the first 12 entries. A non-object entry is skipped by continue, so
            // fewer than 12 lines can appear.
            for (i in 0 until minOf(items.length(), 12)) {
                val item = items.optJSONObject(i) ?: continue
                // Locale.US fixes the decimal point, so a price of 4.5 prints as "$4.50" whatever
                // the device locale.
                Text("\u2022 " + item.optString("name") + " \u2014 $" + String.format(Locale.US, "%.2f", item.optDouble("price")))
            }
            // With 20 items this reads "…and 8 more items".
            if (items.length() > 12) {
                Text("\u2026and " + (items.length() - 12) + " more items")
            }
        }
        // The confirmation depends only on the confirm flag. The revision number is read from the
        // current preview.
        if (confirm.value) {
            Text(
                "Ready to apply Revision ${preview.value?.optInt("revision")} to this station? Items and modifier choices that are not on the server menu will become inactive. If anything fails, nothing changes and you can apply again.",
                color = Color(0xFF995000)
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Cancel only clears the flag. Nothing here clears it after onApply runs.
                TextButton(onClick = { confirm.value = false }) { Text("CANCEL") }
                Button(
                    onClick = onApply,
                    enabled = !applying.value
                ) { Text(if (applying.value) "APPLYING\u2026" else "APPLY NOW") }
            }
        }
    }
}

/**
 * Draws a SAVE button that forwards taps to onClick.
 */
@Composable
internal fun SaveChangesButton(onClick: () -> Unit) {
    Button(onClick = onClick) { Text("SAVE") }
}

/** Printer setup sheet: the printer list and an add button. */
@Composable
internal fun PrinterSetupContent(
    onAdd: () -> Unit,
    printerItems: LazyListScope.() -> Unit,
) {
    // The sheet covers 94 percent of the available width and height. The background is applied
    // before the padding, so the padding sits inside the rounded shape.
    Column(
        Modifier.fillMaxWidth(0.94f).fillMaxHeight(0.94f)
            .background(Color(0xFFF5F8FC), RoundedCornerShape(20.dp))
            .padding(18.dp)
    ) {
        Text(
            "SET UP PRINTERS",
            color = Color(0xFF183653),
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(
            "Add a printer or tap EDIT to update its name, IP, port, and model.",
            color = Color.DarkGray,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.height(12.dp))
        // A weight of 1 lets the list take the height left over, which keeps the add button pinned
        // at the bottom. The rows come entirely from the caller's printerItems.
        LazyColumn(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = printerItems
        )
        Spacer(Modifier.height(8.dp))
        // Only calls onAdd. Any add form belongs to the caller.
        Button(
            onClick = onAdd,
            modifier = Modifier.fillMaxWidth().height(64.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF384F64))
        ) { Text("+ ADD PRINTER") }
    }
}
