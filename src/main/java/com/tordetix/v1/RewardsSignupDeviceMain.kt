package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Main content of the device-side rewards sign-up sheet: a big-button phone pad
 * while asking for the number, otherwise a scrolling column holding either the
 * short join form or the member view, with any message shown below it.
 *
 * All shared state stays in the host and is reached through the typed
 * parameters below.
 */
@Composable
fun RewardsSignupDeviceMain(
    mod: Modifier, look: SignupLook, scope: CoroutineScope, db: TordetixDb, step: MutableState<String>, phone: MutableState<String>, msg: MutableState<String>, busy: MutableState<Boolean>, member: MutableState<JSONObject?>, consent: JSONObject?, name: MutableState<String>, birthday: MutableState<String>, textsOk: MutableState<Boolean>, secs: MutableIntState, pickBday: MutableState<Boolean>, wide: Boolean, info: JSONObject?
) {
    Box(mod.padding(horizontal = if (wide) 28.dp else 20.dp, vertical = 16.dp), contentAlignment =
        Alignment.Center
    ) {
        // A missing info object or a missing "enabled" key counts as enabled, so only an explicit
        // false hides the sign-up.
        if (info != null && !info.optBoolean("enabled", true)) {
            Text(
                "Rewards sign-up is not available right now.",
                color = ink, fontSize = 22.sp,
                textAlign = TextAlign.Center,
            )
        } else if (step.value == "PHONE") {
            // Input stops at 12 characters, and each new digit clears any old message so a stale
            // error doesn't linger while typing.
            SignupPhonePad(
                phone.value, { d -> if (phone.value.length < 12) { phone.value += d; msg.value = "" } },
                look, busy.value, msg.value,
                onSearch = {
                    val digits = phone.value.filter { it.isDigit() }
                    if (digits.length < 3) msg.value =
                        "Type your phone number first."
                    // The first commit's DriverLambda10 (kind 19): busy, the message cleared, then
                    // RewardsSignupLookupJob: a member found opens MEMBER; a new number joins at once (DONE)
                    // or gets the short join form (FORM).
                    else DriverLambda10(info ?: JSONObject(), scope, busy, msg, db, phone, member, step)()
                },
            )
        } else {
            // Width is capped at 640dp so the form stays readable on wide screens, and it scrolls
            // when the keyboard or a long consent text overflows the height.
            Column(
                Modifier.widthIn(max = 640.dp).fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
            // The member is read once so the view and its callbacks share one snapshot. If no
            // member is set on a non-FORM step, only the message renders.
            val m = member.value
            if (step.value == "FORM") {
                LoyaltyJoinForm(
                    phone = phone.value, name = name.value,
                    onName = { name.value = it; msg.value = "" },
                    birthday = birthday.value,
                    onBirthday = { birthday.value = it },
                    consentText = consent?.optString("text") ?: "",
                    textsOk = textsOk.value,
                    onTextsOk = { textsOk.value = it },
                    busy = busy.value,
                    onJoin = {
                        val nm = name.value.trim()
                        val bd = birthday.value
                        val ct = consent?.optString("text") ?: ""
                        if (ct.isEmpty() || nm.isEmpty() || bd.isEmpty()) msg.value =
                            "Your name, birthday, and the consent line are all needed."
                        else scope.launch {
                            busy.value = true; msg.value = ""
                            // Joined, the step goes on to DONE and the member view.
                            joinRewardsSignupDevice(db, consent, phone, name, birthday, textsOk, member, step, msg, busy)
                        }
                    },
                    onBack = { step.value = "PHONE" },
                )
            } else if (m != null) SignupMemberView(
                member = m, mode = step.value,
                info = info, look = look, busy = busy.value, secs = secs.intValue,
                consent = consent,
                pickBday = { pickBday.value = true },
                onMenu = {
                    step.value = "PHONE"; phone.value = ""; name.value = ""; birthday.value = ""
                    member.value = null; busy.value = false; msg.value = ""
                    pickBday.value = false; textsOk.value = false
                },
                onJoin = {
                    // The member's name goes with the consent; the step stays as it is.
                    // The first commit's DriverLambda10 (kind 20): busy, then RewardsSignupMainJob.
                    if (consent != null) { msg.value = ""; DriverLambda10(scope, busy, db, m, consent, phone, member, msg, 20)() }
                },
            )
            // One message line serves both the join form and the member view. A blank message
            // shows nothing.
            if (msg.value.isNotBlank()) Text(
                msg.value, color = Color(0xffb3261e),
                fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
