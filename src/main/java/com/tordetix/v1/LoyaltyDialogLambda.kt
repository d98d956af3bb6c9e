/*
 * Draws a loyalty dialog as a composable function object that the caller passes its shared
 * MutableState holders, callbacks, database handle and colours. With classId 0 it builds a sized
 * dark surface and, inside it, a second instance with the same arguments and classId 1, which
 * draws the body. The body has a header, then a scrolling area whose page pageState chooses:
 * loyalty settings, the current member's points and rewards, or a phone lookup beside an
 * add-member form. Buttons and child panels write pageState, cfgState and the other holders, and
 * Compose redraws the dialog from them. busyState disables the reward panels, and a non-blank
 * msgState shows as red text at the bottom of the scrolling area.
 */
package com.tordetix.v1

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Content of the loyalty dialog: classId 0 draws the surface, any other value draws the dialog body.
class LoyaltyDialogLambda(
                private val narrow: Boolean,
                private val close: () -> Unit,
                private val cfgState: MutableState<JSONObject?>,
                private val pageState: MutableState<String>,
                private val member: JSONObject?,
                private val db: TordetixDb,
                private val orderSubtotalCents: Long,
                private val onReward: (JSONObject) -> Unit,
                private val busyState: MutableState<Boolean>,
                private val phoneState: MutableState<String>,
                private val foundState: MutableState<JSONObject?>,
                private val scope: CoroutineScope,
                private val notFoundState: MutableState<Boolean>,
                private val msgState: MutableState<String>,
                private val camera: ManagedActivityResultLauncher<*, *>,
                private val frontState: MutableState<Boolean>,
                private val onAttach: (JSONObject) -> Unit,
                private val blue: Long,
                private val green: Long,
                private val nameState: MutableState<String>,
                private val classId: Int
) : @Composable () -> Unit {

@Composable
override fun invoke() {
    when (classId) {
    // The surface takes 97% of the width when narrow and 80% when wide, and 92% of the height. Its
    // content passes every argument through unchanged except classId, which is set to 1 so the
    // inner instance takes the else branch; passing 0 here would nest surfaces without end.
    0 -> Surface(modifier = Modifier.fillMaxWidth(if (narrow) 0.97f else 0.80f).fillMaxHeight(0.92f), color = Color(0xFF1B2733), shape = RoundedCornerShape(12.dp), content = { LoyaltyDialogLambda(narrow, close, cfgState, pageState, member, db, orderSubtotalCents, onReward, busyState, phoneState, foundState, scope, notFoundState, msgState, camera, frontState, onAttach, blue, green, nameState, 1).invoke() })
    else -> {
        Column(
            modifier = Modifier.padding(if (narrow) 12.dp else 18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Header: title, points summary (wide only), settings shortcut (wide only) and close.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "\u2b50 LOYALTY",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = if (narrow) 22.sp else 26.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                // The wide layout shows the rate and level summary only once cfgState holds a
                // config; while it is null, nothing appears here. optInt gives 0 for a missing
                // key, so the text would read "0 pt per $1". weight with fill = false lets the
                // text shrink to its own width while still capping its share of the row.
                if (!narrow) cfgState.value?.let { cfg ->
                    Text(
                        cfg.optInt("points_per_dollar").toString() + " pt per \$1 \u2022 " + Loyalty.levelsText(cfg),
                        modifier = Modifier.padding(end = 10.dp).weight(1f, fill = false),
                        color = Color.LightGray,
                        maxLines = 2
                    )
                }
                // The shortcut needs both the SETTINGS staff check and the wide layout, so narrow
                // screens never show it in the header.
                if (Staff.has("SETTINGS") && !narrow) {
                    OutlinedButton(onClick = { pageState.value = "SETTINGS" }) {
                        Text("SETTINGS")
                    }
                }
                Spacer(Modifier.width(8.dp))
                OutlinedButton(onClick = close) {
                    Text("CLOSE")
                }
            }
            // In the narrow layout the same summary sits on its own line under the header, at
            // 13sp.
            if (narrow) cfgState.value?.let { cfg -> Text(cfg.optInt("points_per_dollar").toString() + " pt per \$1 \u2022 " + Loyalty.levelsText(cfg), color = Color.LightGray, fontSize = 13.sp, maxLines = 2) }
            // weight(1f) gives this scrolling column the height left over after the header, so
            // long pages scroll inside the surface instead of growing it.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
            // "SETTINGS" and "MEMBER" are the only named pages; any other value, including an
            // empty string, shows the lookup and add-member views.
            when (pageState.value) {
                "SETTINGS" -> {
                    val current = cfgState.value
                    // Saving stores the new config in cfgState, which refreshes the header
                    // summary, and then moves to the MEMBER page.
                    Offers.LoyaltySettingsPanel(db, current) { updated ->
                        cfgState.value = updated
                        pageState.value = "MEMBER"
                    }
                }
                "MEMBER" -> {
                    // This page reads the member constructor argument, not foundState; when member
                    // is null the page draws nothing and only the message line can appear.
                    if (member != null) {
                        val name = member.optString("name")
                        Text(
                            name.ifBlank { "Member" },
                            color = Color.White,
                            fontSize = 30.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                        Text(
                            Loyalty.prettyPhone(member.optString("phone")) + " • " +
                                    member.optInt("visits") + " visits",
                            color = Color.LightGray
                        )
                        Text(
                            "${member.optInt("points")} POINTS",
                            color = Color(0xFFFFD27F),
                            fontSize = 34.sp,
                            fontWeight = FontWeight.ExtraBold
                        )

                        // Picks the next level still to reach: of the levels not marked ready, the
                        // one with the lowest points threshold. For example, with 120 points and
                        // levels at 100 (ready), 250 and 500, locked is the 250 level. If every
                        // level is ready, locked is null and the progress line is skipped.
                        val locked = Loyalty.levels(member)
                            .filterNot { it.optBoolean("ready") }
                            .minByOrNull { it.optInt("points") }
                        if (locked != null) {
                            // With the example above, needed = 250 - 120 = 130.
                            val needed = locked.optInt("points") - member.optInt("points")
                            // A level with a blank label is described by its cents value formatted
                            // as money, followed by "OFF".
                            val reward = locked.optString("label").ifBlank {
                                "${Loyalty.money(locked.optLong("cents"))} OFF"
                            }
                            Text(
                                "$needed more points for $reward",
                                color = Color.White,
                                fontSize = 18.sp
                            )
                        }
                        Text(
                            "Points are added automatically when this order is paid.",
                            color = Color.LightGray
                        )
                        // All three reward panels are disabled while busyState is true, and each
                        // one passes the reward it picks to onReward.
                        Offers.RewardLevelButtons(member, orderSubtotalCents, !busyState.value, true, onReward)
                        Offers.MilestoneRewardsPanel(member, !busyState.value, true, onApply = onReward)
                        Offers.MemberOffersPanel(member, !busyState.value, true, onReward)
                        // This button has no staff check, unlike the header shortcut.
                        OutlinedButton(
                            onClick = { pageState.value = "SETTINGS" },
                            modifier = Modifier.fillMaxWidth().height(56.dp)
                        ) {
                            Text("ADD / MANAGE SCHEDULES / MILESTONES", fontWeight = FontWeight.Bold)
                        }
                    }
                }
                else -> {
                    // Both views are built as lambdas that take a modifier, so the layout below
                    // can place them in either order with full width or equal weight.
                    val lookup: @Composable (Modifier) -> Unit = { modifier ->
                        PhoneCard(narrow, scope, db, phoneState, foundState, notFoundState, busyState, msgState, camera, frontState, modifier)
                    }
                    val result: @Composable (Modifier) -> Unit = { modifier ->
                        AddMemberForm(scope, db, onAttach, blue, foundState, green, notFoundState, cfgState, nameState, busyState, phoneState, msgState, modifier)
                    }
                    // Narrow: result above lookup, both full width; wide: lookup and result side by side.
                    if (narrow) {
                        // On narrow screens the add-member result comes first and the phone lookup
                        // below it.
                        result(Modifier.fillMaxWidth())
                        lookup(Modifier.fillMaxWidth())
                    } else Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // On wide screens the lookup sits on the left, and each view takes half
                        // the row.
                        lookup(Modifier.weight(1f))
                        result(Modifier.weight(1f))
                    }
                }
            }
            // The message is part of the scrolling column, so it sits below the current page's
            // content; setting msgState to a blank string hides it.
            val message = msgState.value
            if (message.isNotBlank()) {
                Text(
                    message,
                    color = Color(0xFFFF8A80),
                    fontWeight = FontWeight.Bold
                )
            }
            }
        }
    }
    }
}
}
