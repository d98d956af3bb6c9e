/*
 * Renders an alert panel in two passes chosen by classId. With 0 it draws a white rounded Surface,
 * then builds a second instance with the same shared states and classId 1 to fill it. Any other
 * value lays out the content from the cash and items lists, and it is redrawn when those lists or
 * cashMsg change. Each cash entry gets a yes/no pair that passes the entry and the chosen flag to
 * fsAlertsAnswer. Each table item gets one button that passes the item to tablesInvoke. Both calls
 * receive the same states, the seen set and the tone.
 */
package com.tordetix.v1

import android.media.ToneGenerator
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
import java.util.Locale

/**
 * Alert panel of the handheld: classId 0 draws the white card, any other value
 * draws the cash confirmations and the table alerts inside it.
 */
internal class FsAlertsLambda6(

        private val cash: MutableState<List<JSONObject>>,

        private val scope: CoroutineScope,

        private val db: TordetixDb,

        private val seen: MutableSet<Long>,

        private val tone: ToneGenerator?,

        private val cashMsg: MutableState<String>,

        private val items: MutableState<List<JSONObject>>,

        private val classId: Int) {

    @Composable
    operator fun invoke() {
        // classId only picks the branch; every other field is passed through unchanged.
        when (classId) {
            0 -> {
                Surface(
                    shape = RoundedCornerShape(18.dp),
                    color = Color.White
                ) {
                    // The inner instance differs only in classId = 1, so it takes the content
                    // branch and cannot come back into this one.
                    FsAlertsLambda6(
                        cash,
                        scope,
                        db,
                        seen,
                        tone,
                        cashMsg,
                        items,
                        classId = 1
                    ).invoke()
                }
            }
            else -> {
                // widthIn caps the panel at 460dp however wide the screen is, and the 18dp padding
                // sits inside the white card.
                Column(
                    modifier = Modifier.padding(18.dp)
                            .widthIn(max = 460.dp),
                    verticalArrangement = (Arrangement.spacedBy((10.dp))),
                    horizontalAlignment = (Alignment.Start)
                ) {
                    // Reading cash.value here ties this composition to the list, so assigning a
                    // new list redraws the entries. The optString and optInt calls give an empty
                    // string or 0 for missing keys, so a malformed entry still renders.
                    val cashList = cash.value
                    for (entry in cashList) {
                        // For example, from_name "ab", type "TIP_CASH" and table_label "5" give "💵
                        // AB TOOK <money> CASH (TIP) ON TABLE 5". Any other type leaves out "(TIP)
                        // ".
                        Text(
                            "💵 " + entry.optString("from_name").uppercase(Locale.ROOT) + " TOOK " + LiveV2Codec.money(
                                entry.optInt("amount_cents")
                            ) + " CASH " + (if (((entry.optString("type")) == "TIP_CASH")) "(TIP) " else "") + "ON TABLE " + entry.optString(
                                "table_label"
                            ),
                            color = Color(0xFF14202C),
                            fontSize = (22.sp),
                            fontWeight = (FontWeight.ExtraBold)
                        )
                        // A missing order_no prints "Order # • Did you get this cash?".
                        Text(
                            "Order #" + entry.optString("order_no") + " • Did you get this cash?",
                            color = Color(0xFF394149),
                            fontWeight = (FontWeight.Bold)
                        )
                        Row(
                            horizontalArrangement = (Arrangement.spacedBy(8.dp)),
                            verticalAlignment = (Alignment.Top)
                        ) {
                            // There are always two buttons per entry. The true flag takes the
                            // green "YES" label and false takes the red "NO" label, and the same
                            // flag goes to fsAlertsAnswer.
                            for ((has, label) in listOf(
                                (true to "YES, I HAVE IT"),
                                (false to "NO, NOT GIVEN")
                            )) {
                                // The remember keys include entry and has, so each of the two
                                // buttons caches its own click lambda. That lambda is rebuilt only
                                // when one of the keyed values changes, such as a different entry
                                // object.
                                Button(
                                    onClick = remember(scope, db, entry, has, seen, tone) {
                                        {
                                            fsAlertsAnswer(
                                                scope,
                                                db,
                                                entry,
                                                has,
                                                cashMsg,
                                                items,
                                                cash,
                                                seen,
                                                tone
                                            )
                                        }
                                    },
                                    modifier = Modifier.weight(1f)
                                            .height(58.dp),
                                    colors = (ButtonDefaults.buttonColors(
                                        containerColor = (if (has) Color(0xFF12A83E) else Color(
                                            0xFFE33D32
                                        ))
                                    )
                                            )
                                ) {
                                    Text(
                                        label,
                                        fontSize = (17.sp),
                                        fontWeight = (FontWeight.Bold)
                                    )
                                }
                            }
                        }
                    }
                    // A blank or whitespace-only message is not shown, so clearing the text to ""
                    // hides the red line.
                    if (((cashMsg.value).isNotBlank())) {
                        Text(cashMsg.value, color = Color(0xFFB3261E), fontWeight = (FontWeight.Bold))
                    }
                    // Table items are always drawn after all cash entries and the cash message.
                    val itemList = items.value
                    for (item in itemList) {
                        // late is checked before kind, so a late item always gets the warning line
                        // whatever its kind.
                        val late = item.optBoolean("late")
                        val kind = (item.optString("kind"))
                        // age_s is divided by 60 with integer division, so 119 seconds shows "1
                        // min". The kinds are then checked in order: DELIVERED, VIP, PAID. Only
                        // GIVEN gives "IS NOW YOURS"; any other kind, including an empty one,
                        // gives "SEATED FOR YOU".
                        val msg =
                            if (late) "⚠ TABLE " + item.optString("table") + ": " + item.optString("server") + " has not answered (" + (item.optInt(
                                "age_s"
                            ) / 60) + " min)" else
                                if (kind == "DELIVERED") "🍽 " + item.optString("table").let {
                                    // A table value that already starts with "TAB", such as "TAB
                                    // 3", is kept as it is, while "7" becomes "TABLE 7". Only the
                                    // DELIVERED line does this; the other lines always add "TABLE
                                    // ".
                                    if (it.startsWith("TAB")) it else "TABLE $it"
                                } + ": FOOD DELIVERED" else
                                    if (kind == "VIP") "⭐ TABLE " + item.optString(
                                        "table"
                                    ) + ": A REGULAR" else
                                        if (kind == "PAID") "📱 TABLE " + item.optString("table") + ": PAID BY PHONE" else
                                            "🔔 TABLE " + item.optString("table") + " " + (if (kind == "GIVEN") "IS NOW YOURS" else "SEATED FOR YOU")
                        // Late lines are red and drawn at 19sp instead of 24sp.
                        Text(
                            msg,
                            color = if (late) Color(0xFFB3261E) else Color(0xFF14202C),
                            fontSize = (if (late) 19 else 24).sp,
                            fontWeight = (FontWeight.ExtraBold)
                        )
                        // A late item still gets the sub-line for its kind. VIP and PAID show
                        // note. DELIVERED shows fixed text plus " • from <by>". Every other kind
                        // shows "<guests> guests" plus " • by <by>". A blank by becomes null, so
                        // its suffix is dropped; a missing guests value shows "0 guests".
                        Text(
                            if (kind in setOf("VIP", "PAID")) item.optString("note") else
                                if (kind == "DELIVERED") "The food is at the table - check on your guests" + ((item.optString(
                                    "by"
                                ).ifBlank { null })?.let { " • from " + it } ?: "") else
                                    (item.optInt("guests").toString()) + " guests" + ((item.optString("by").ifBlank { null })?.let { " • by " + it } ?: ""),
                            color = Color(0xFF394149)
                        )
                        // The lambda is keyed on item, so a new item object gets a fresh one. Late
                        // items get a grey button instead of a green one.
                        Button(
                            onClick = remember(scope, db, item, seen, tone) {
                                {
                                    tablesInvoke(
                                        scope,
                                        db,
                                        item,
                                        items,
                                        cash,
                                        seen,
                                        tone
                                    )
                                }
                            },
                            modifier = Modifier.fillMaxWidth(1f)
                                    .height(58.dp),
                            colors = (ButtonDefaults.buttonColors(
                                containerColor = (if (late) Color(
                                    0xFF394149
                                ) else Color(0xFF12A83E))
                            )
                                    )
                        ) {
                            // The label is built from the item together with the late flag, which
                            // is also passed in.
                            fsAlertOkLabel(item, late)
                        }
                    }
                }
            }
        }
    }

}
