/*
 * Shows the loyalty lookup result for an order in one of three ways: a found member with their
 * points, rewards and an attach button; a join flow for a phone number that is not yet a member;
 * or a hint when neither applies. All state arrives as hoisted MutableState from the caller, so
 * the caller's lookup step chooses the branch by setting found or notFound. Joining runs
 * db.enrollMember in the given scope and sets busy, which disables the join button while it runs.
 * The result either goes to onAttach or becomes text in msg.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
fun LoyaltyResultContent(
    mod: Modifier,
    scope: CoroutineScope,
    db: TordetixDb,
    onAttach: (JSONObject) -> Unit,
    blue: Color,
    found: MutableState<JSONObject?>,
    green: Color,
    notFound: MutableState<Boolean>,
    cfg: MutableState<JSONObject?>,
    name: MutableState<String>,
    busy: MutableState<Boolean>,
    phone: MutableState<String>,
    msg: MutableState<String>
) {
    Column(modifier = mod, verticalArrangement = Arrangement.spacedBy(10.dp)) {

        // The found and notFound sections are checked separately, so if both are set, both render.
        // A missing name gives "", which ifBlank turns into "Member". Missing counts show as 0.
        found.value?.let { m ->
            Text(
                m.optString("name").ifBlank { "Member" },
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Text("${m.optInt("points")} points • ${m.optInt("rewards_available")} reward(s) available", color = Color(0xFFFFD27F), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Button(
                onClick = { onAttach(m) },
                modifier = Modifier.fillMaxWidth().height(60.dp),
                colors = ButtonDefaults.buttonColors(containerColor = green)
            ) { Text("✅  REDEEM / ATTACH TO ORDER", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold) }
        }

        if (notFound.value) {
            Text("Not a member yet", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            // The name field is hidden only when cfg has a "quick" object whose "ready" is true. A
            // null cfg, a missing "quick" object or a missing key all count as not ready, so the
            // field shows.
            val quickReady = cfg.value?.optJSONObject("quick")?.optBoolean("ready") == true
            if (quickReady) {
                Text("📱 They get a text to add their name, birthday and email.", color = Color.LightGray, fontSize = 15.sp)
            } else {
                PosOutlinedTextField(
                    value = name.value,
                    onValueChange = { name.value = it },
                    label = { Text("Name") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Button(
                onClick = {
                    val p = phone.value.trim()
                    if (p.length < 7) {
                        msg.value = "Enter the phone number first."
                    } else {
                        busy.value = true
                        scope.launch {
                            // The trimmed name may be empty, either because the field was hidden
                            // by the quick-ready path or because the user left it blank.
                            val out = db.enrollMember(USTY_ROUTE_SLUG, p, name.value.trim())
                            // Busy is cleared before the result is read, so the button re-enables
                            // after success, a text-message status or an error alike.
                            busy.value = false
                            if (out.optBoolean("ok")) {
                                // Only an ok result with status "enrolled" and a member object
                                // attaches. Any other ok status is treated as the texted path.
                                if (out.optString("status") == "enrolled") {
                                    val m = out.optJSONObject("member")
                                    if (m != null) onAttach(m)
                                } else {
                                    msg.value = "📱 Texted them — they add name, birthday & email there."
                                }
                            } else {
                                // If the response has no "error" key, a generic message is shown
                                // instead.
                                msg.value = out.optString("error", "Could not enroll.")
                            }
                        }
                    }
                },
                enabled = !busy.value,
                modifier = Modifier.fillMaxWidth().height(60.dp),
                colors = ButtonDefaults.buttonColors(containerColor = blue)
            ) { Text("➕  JOIN & USE ON THIS ORDER — FREE", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold) }
        }

        // This hint is the idle state, shown before any lookup has set either found or notFound.
        if (found.value == null && !notFound.value) {
            Text("Type the customer's phone number and tap FIND.\nNew customers can JOIN right here.", color = Color.LightGray)
        }
    }
}
