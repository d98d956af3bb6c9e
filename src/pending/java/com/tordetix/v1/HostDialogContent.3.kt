package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class HostDialogContent(
    private val classId: Int,
    private val index: Int,
    private val order: JSONObject,
    private val late: Boolean,
    private val vipState: MutableState<Boolean>,
    private val close: () -> Unit,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val date: String,
    private val busyState: MutableState<Boolean>,
    private val msgState: MutableState<String>,
    // A MutableIntState for the list row, a callback for the warning panel and card.
    private val dayOffsetState: Any,
    private val dState: MutableState<Boolean>,
) {
    // Renders the layout selected by classId.
    @Composable
    fun invoke() {
        // classId 0 picks the list row and 1 the bare warning panel. Any other value shows the
        // same panel inside a card.
        when (classId) {
            0 -> ListRow()
            1 -> WarningPanel()
            else -> Card()
        }
    }

    @Composable
    private fun ListRow() {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Here index is a zero-based row position, so index 0 displays as "1. ".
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
                // Keyed on vip, so the handler is rebuilt only when the VIP object changes.
                val openVip = remember(vip) { { vipAction(vip, vipState) } }
                com.tordetix.v1.VipBadge(vip, openVip)
            }
            // optInt gives 0 for missing keys, and a quote of 0 or less drops the suffix. Example:
            // waited 12 and quoted 15 give "waiting 12 min (quoted 15)".
            val waited = order.optInt("waited_min")
            val quoted = order.optInt("quoted_min")
            val qs = if (quoted > 0) " (quoted $quoted)" else ""
            val timing = "waiting " + waited + " min" + qs

            // Only the exact status NOTIFIED adds TEXTED.
            val texted = if (order.optString("status") == "NOTIFIED") "TEXTED" else null
            val phone = order.optString("phone_masked")
            val contact = if (phone.isBlank()) null else phone
            val note = order.optString("notes")
            val noteText = if (note.isBlank()) null else note

            // Absent parts are dropped before joining, so separators never double up. Late rows
            // switch to amber bold.
            Text(
                text = listOfNotNull(timing, texted, contact, noteText)
                    .joinToString(" • "),
                color = if (late) Color(0xFFFFD27F) else Color(0xFFDDE6EE),
                fontSize = 14.sp,
                fontWeight = if (late) FontWeight.Bold else FontWeight.Normal,
            )
            // All three buttons read busyState, so none can be pressed while it is true.
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                val notify = remember(order, close) {
                    { notifyAction(order, close) }
                }
                // Weights 1.2, 1.2 and 1.0 give Notify and Left the larger share. Without Left,
                // Notify takes 1.2 of 2.2.
                MarkButton(
                    onClick = notify,
                    modifier = Modifier
                        .weight(1.2f, true)
                        .height(54.dp),
                    enabled = !busyState.value,
                    color = HostGreen,
                    label = "Notify",
                )
                // Left depends on the unmasked phone, while the text above shows only
                // phone_masked.
                if (!order.optString("phone").isBlank()) {
                    // The cast runs only when Left is pressed. A dayOffsetState that is not a
                    // MutableIntState throws ClassCastException on click, not during composition.
                    val left = remember(scope, db, date, order) {
                        {
                            leftAction(
                                order = order,
                                db = db,
                                msgState = msgState,
                                scope = scope,
                                busyState = busyState,
                                date = date,
                                dayOffsetState = dayOffsetState as MutableIntState,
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
                val seated = remember(scope, db, date, order) {
                    {
                        seatedAction(
                            db = db,
                            order = order,
                            scope = scope,
                            busyState = busyState,
                            date = date,
                            msgState = msgState,
                            dayOffsetState = dayOffsetState as MutableIntState,
                            dState = dState,
                        )
                    }
                }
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

    @Composable
    private fun WarningPanel() {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "⚠ ANOTHER ORDER IS ON THE SCREEN",
                color = Color(0xFF14202B),
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            // Here index is an item count, not a row position, and late selects the message that
            // names no count.
            Text(
                text = if (late) {
                    "Anything you changed on it and did not save will be lost."
                } else {
                    "You were ringing up " + index.toString() +
                            " item(s). They are not saved and will be lost."
                },
                color = Color(0xFF14202B),
                fontSize = 17.sp,
            )
            val go = remember(close) { { recallAction(close, vipState) } }
            Button(
                onClick = go,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp),
                shape = RoundedCornerShape(12.dp),
                colors = recallColors(Color(0xFF1685F8)),
            ) {
                Text("Recall")
            }
            // The cast to Function1 also runs only on click. Passing a MutableIntState for this
            // layout fails when the date button is pressed.
            val picker = remember(index, scope, dayOffsetState, db, order) {
                {
                    recallOrderAction(
                        order = order,
                        vipState = vipState,
                        index = index,
                        scope = scope,
                        busyState = busyState,
                        msgState = msgState,
                        dayOffsetState = dayOffsetState as Function1<*, *>,
                        db = db,
                        dState = dState,
                    )
                }
            }
            Button(
                onClick = picker,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = RoundedCornerShape(12.dp),
                colors = recallColors(Color(0xFFB34C3B)),
            ) {
                Text(date)
            }
        }
    }

    @Composable
    private fun Card() {
        // Caps the panel at 520dp on a light surface. The contents are identical to classId 1.
        Surface(
            modifier = Modifier.widthIn(max = 520.dp),
            shape = RoundedCornerShape(14.dp),
            color = Color(0xFFF4F5F6),
        ) {
            WarningPanel()
        }
    }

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
}
