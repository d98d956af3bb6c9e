package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

/**
 * Renders one reservation card. When open is true it shows the actions for the current status.
 * Otherwise it offers RESTORE, except to seated parties, which get no action at all.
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
    dDelegate: MutableState<String?>,
    msgDelegate: MutableState<String?>,
) {
            Column(
                Modifier.padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The time label has a fixed 96dp width so names line up across cards. The details
                // column takes the remaining width.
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
                        // optJSONObject returns null when "vip" is missing or is not an object, so
                        // no badge is drawn in those cases.
                        val vip = reservation.optJSONObject("vip")
                        if (vip != null) {
                            // Tapping the badge stores this vip object in vipDelegate for the
                            // caller to act on.
                            com.tordetix.v1.VipBadge(vip) {
                                vipDelegate.value = vip
                            }
                        }
                        // A missing "late_min" reads as 0 and a missing "confirmed" reads as
                        // false, so neither one adds a status line.
                        if (reservation.optInt("late_min") > 0 ||
                            reservation.optBoolean("confirmed")
                        ) {
                            // Lateness and confirmation share one line. For example, late_min 10
                            // on a confirmed BOOKED party gives "LATE 10 MIN • CONFIRMED ✓". The
                            // confirmed mark shows only while the status is BOOKED.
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
                        // The secondary line holds the status word, masked phone, notes and an
                        // "online" tag for WEB bookings. Blank parts are dropped so no empty
                        // separators appear. BOOKED and unlisted statuses add no status word. For
                        // example, SEATED at table "12" with notes "window" from WEB gives "SEATED
                        // • TABLE 12 • window • online".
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
                // When open is true, the reservation still takes actions. When it is false, only
                // the restore path below applies.
                if (open) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // CLOSE is the only action that also requires day offset 0, so it is
                        // disabled while any other day is shown. Every button here is disabled
                        // while busyDelegate is true.
                        Button(
                            onClick = close,
                            enabled = !busyDelegate.value && dayOffsetDelegate.intValue == 0,
                            modifier = Modifier
                                .weight(1.3f, fill = true)
                                .height(54.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = com.tordetix.v1.HostGreen,
                            ),
                        ) {
                            Text("CLOSE", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                        }
                        // BOOKED parties are offered ARRIVED, and every other open status is
                        // offered SEATED. This gives the order BOOKED, then ARRIVED, then SEATED.
                        if (st == "BOOKED") {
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
                        // NO SHOW and CANCEL are offered at every open status, including after
                        // arrival.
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
                    // RESTORE puts the status back to BOOKED, for example after a cancellation or
                    // a no-show. Seated parties never reach this button because of the check
                    // above.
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
