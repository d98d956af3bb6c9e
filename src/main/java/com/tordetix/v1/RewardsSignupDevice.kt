/*
 * Runs the rewards sign-up kiosk. RewardsSignupDevice owns every piece of session state (step,
 * phone, form fields, member, busy flag, message, dialog flags) and hands it to
 * RewardsSignupDeviceBox, which draws the brand panel, phone pad, join form and member view
 * defined here. A countdown effect, keyed on the step and on whether the phone is empty, looks
 * after the session's reset. The birthday picker submits through submitRewardsSignup. Five quick
 * taps on the brand panel open a manager PIN dialog.
 */
package com.tordetix.v1

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The rewards sign-up tablet (setting signup_device, [RewardsSignup.on]): over the whole app, the
 * guests type their phone and are found, joined or asked for the short join form; each sign-up
 * resets by itself. Five taps on the brand panel ask for a PIN with the SETTINGS permission to turn it off.
 */
@Composable
fun RewardsSignupDevice(db: TordetixDb) {
    // Returning before any remember means turning the setting off drops the whole session; turning
    // it on again starts from PHONE with cfg reloaded.
    if (!RewardsSignup.on) return
    val scope = rememberCoroutineScope()
    val cfg = remember { mutableStateOf<JSONObject?>(null) }
    // Loads the sign-up config once each time the device appears. Until it arrives cfg is null, so
    // the brand panel has no offer line and consent is null.
    LaunchedEffect(Unit) { RewardsSignupDeviceLoader(db, cfg)(this) }
    // Starts at "PHONE", the same step resetRewardsSignupDevice returns to; the member view's
    // modes are MEMBER and DONE.
    val step = remember { mutableStateOf("PHONE") }
    val phone = remember { mutableStateOf("") }; val name = remember { mutableStateOf("") }
    val birthday = remember { mutableStateOf("") }; val textsOk = remember { mutableStateOf(false) }
    // Seconds shown on the member view's DONE button, set by the countdown.
    val member = remember { mutableStateOf<JSONObject?>(null) }; val secs = remember { mutableIntStateOf(0) }
    // busy disables the pad and buttons during a server call; msg is the red line under the pad.
    val busy = remember { mutableStateOf(false) }; val msg = remember { mutableStateOf("") }
    // askExit opens the PIN dialog; pickBday opens the birthday picker.
    val askExit = remember { mutableStateOf(false) }; val pickBday = remember { mutableStateOf(false) }
    // Restarts on every step change and when the phone turns empty or non-empty. The first digit
    // restarts it, but later digits do not.
    LaunchedEffect(step.value, phone.value.isEmpty()) {
        // Gets the same states resetRewardsSignupDevice clears, plus secs.
        rewardsSignupDeviceCountdown(step, secs, phone, name, birthday, member, busy, msg, pickBday, textsOk)
    }
    // Remembered once: c2 is the page colour, and c1 the brand panel and pad keys.
    val look = remember { SignupLook(SignupLook.NAVY, SignupLook.GOLD) }
    Surface(Modifier.fillMaxSize(), color = look.c2) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // No logo is passed, so the brand panel shows only its text.
            RewardsSignupDeviceBox(db, cfg.value, look, null, scope, step, phone, cfg.value?.optJSONObject("consent"),
                name, birthday, textsOk, secs, member, busy, msg, askExit, pickBday)
        }
    }
    // Dismissing the dialog only closes it; nothing is saved.
    if (pickBday.value) Dialog({ pickBday.value = false }) {
        BirthdayPickerDialogContent(remember { mutableIntStateOf(0) }, { (month, day) ->
            pickBday.value = false
            // Without a member there is nothing to attach the birthday to, so the pick is dropped.
            val m = member.value ?: return@BirthdayPickerDialogContent
            // Set before the launch so the member view's buttons turn off at once;
            // submitRewardsSignup is given busy too.
            busy.value = true
            // Month 3, day 7 becomes "03-07", the same MM-DD form the join form asks for.
            scope.launch { submitRewardsSignup(db, m, "%02d-%02d".format(month, day), phone, member, msg, busy) }
        }, { pickBday.value = false }, 0)()
    }
    // The PIN must carry the SETTINGS permission. The cast is needed because the callback takes a
    // MutableState<Any?>, and it is built from db and askExit.
    @Suppress("UNCHECKED_CAST")
    if (askExit.value) ManagerPinOnlyDialog("TURN OFF REWARDS SIGN-UP • OWNER / MANAGER PIN", { askExit.value = false }, "SETTINGS",
        onVerified = DriverKtExternalSyntheticLambda15(db, askExit as MutableState<Any?>, 8))
}

/** The brand panel of the sign-up tablet: the store and what its rewards give; five quick taps
 *  on it call [onExit] ([RewardsSignupTapGate]). */
@Composable
fun SignupBrand(db: TordetixDb, cfg: JSONObject?, look: SignupLook, logo: Bitmap?, wide: Boolean, onExit: () -> Unit, modifier: Modifier,
    businessName: String = db.setting("store_name", "YOUR RESTAURANT"), redeemMode: String = "", amountBasedLabel: String = "") {
    // The time of the previous tap, kept for RewardsSignupTapGate to judge whether taps are quick
    // enough.
    val lastTap = remember { mutableLongStateOf(0L) }
    // The run of quick taps so far.
    val taps = remember { mutableIntStateOf(0) }
    // clickable comes before padding, so the whole panel, padding included, takes taps.
    Column(
        modifier.background(look.c1).clickable { RewardsSignupTapGate(lastTap, taps, onExit)() }.padding(if (wide) 32.dp else 18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo is drawn only when one is given.
        if (logo != null) SignupBrandLambda(0, logo.asImageBitmap())()
        // Falls back to "YOUR RESTAURANT" when store_name is not set.
        Text(businessName, color = look.on1, fontSize = if (wide) 36.sp else 26.sp,
            fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
        Text("⭐ REWARDS", color = look.on1m, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        // The offer line waits for the config.
        cfg?.let {
            // In AMOUNT mode a non-blank label replaces the points line. Otherwise, with
            // points_per_dollar 10, reward_points 100 and reward_cents 500, it reads "10 pt per $1
            // • 100 pts = " + Loyalty.money(500) + " off". Missing fields read as 0.
            Text(if (redeemMode == "AMOUNT" && amountBasedLabel.isNotBlank()) amountBasedLabel else "${it.optInt("points_per_dollar")} pt per $1 • ${it.optInt("reward_points")} pts = " +
                Loyalty.money(it.optLong("reward_cents")) + " off", color = look.on1m, fontSize = 18.sp, textAlign = TextAlign.Center)
        }
    }
}

/** The big phone pad: the number typed so far, the digits, FIND ME and the message. */
@Composable
fun SignupPhonePad(phone: String, onDigit: (String) -> Unit, look: SignupLook, busy: Boolean, msg: String, onSearch: () -> Unit) {
    // Width is capped at 480 dp so the keys stay finger-sized instead of stretching across a wide
    // tablet.
    Column(Modifier.widthIn(max = 480.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("Your phone number", color = look.on2, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        // A dash holds the line while no digits are typed.
        Text(Loyalty.prettyPhone(phone).ifBlank { "—" }, color = look.on2, fontSize = 40.sp, fontWeight = FontWeight.ExtraBold)
        // "0" sits alone in its row, and its weight lets it take the full row width.
        for (row in listOf("123", "456", "789", "0")) Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each key sends its single digit as a string; all keys are off while busy.
            for (d in row) Button({ onDigit(d.toString()) }, Modifier.weight(1f).height(72.dp), enabled = !busy,
                colors = ButtonDefaults.buttonColors(containerColor = look.c1, contentColor = look.on1)) { Text(d.toString(), fontSize = 30.sp) }
        }
        Button(onSearch, Modifier.fillMaxWidth().height(72.dp), enabled = !busy,
            colors = ButtonDefaults.buttonColors(containerColor = look.c1b, contentColor = look.on1)) {
            // The ellipsis shows while a search is running.
            Text(if (busy) "…" else "FIND ME", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        }
        if (msg.isNotBlank()) Text(msg, color = Look.red, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}

/** The short join form for a new number: name, birthday (MM-DD) and the text-offers consent. */
@Composable
fun LoyaltyJoinForm(
    phone: String, name: String, onName: (String) -> Unit, birthday: String, onBirthday: (String) -> Unit,
    consentText: String, textsOk: Boolean, onTextsOk: (Boolean) -> Unit, busy: Boolean, onJoin: () -> Unit, onBack: () -> Unit,
) {
    Text("Join with ${Loyalty.prettyPhone(phone)}", color = ink, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
    // The first commit's sign-up labels (ComposableSingletons$RewardsSignupKt): the name field's, BACK, the birthday's.
    PosOutlinedTextField(name, onName, { `ComposableSingletons$RewardsSignupKt`.lambda_1(androidx.compose.runtime.currentComposer, 0) },
        Modifier.fillMaxWidth(), singleLine = true)
    // Free text; nothing here checks the MM-DD form.
    PosOutlinedTextField(birthday, onBirthday, { Text("Birthday (MM-DD)") }, Modifier.fillMaxWidth(), singleLine = true)
    // The consent box shows only when the store has consent text.
    if (consentText.isNotBlank()) Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(textsOk, onTextsOk)
        Text(consentText, color = ink)
    }
    // Off while busy, so JOIN cannot be sent twice.
    Button(onJoin, Modifier.fillMaxWidth().height(64.dp), enabled = !busy) { Text("JOIN", fontSize = 22.sp, fontWeight = FontWeight.ExtraBold) }
    OutlinedButton(onBack, Modifier.fillMaxWidth(), content = `ComposableSingletons$RewardsSignupKt`.lambda_4)
}

/** A member found or just joined ([mode] MEMBER or DONE): name, points and rewards ready; a
 *  birthday to add, text offers to join, and DONE (with the reset countdown once joined). */
@Composable
fun SignupMemberView(
    member: JSONObject, mode: String, info: JSONObject?, look: SignupLook, busy: Boolean, secs: Int, consent: JSONObject?,
    pickBday: () -> Unit, onMenu: () -> Unit, onJoin: () -> Unit,
) {
    // DONE greets a new member; otherwise the member's name, or "friend" when it is blank.
    Text(if (mode == "DONE") "You're in!" else "Welcome back, ${member.optString("name").ifBlank { "friend" }}!",
        color = ink, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
    LoyaltyPointsText(member, look, 0)()
    val ready = member.optInt("rewards_available")
    // Shown only with rewards ready. Two rewards at reward_cents 500 give Loyalty.money(1000) and
    // "2 rewards"; a null info counts 0 per reward.
    if (ready > 0) Text("$ready reward${if (ready > 1) "s" else ""} ready: " + Loyalty.money(ready * (info?.optLong("reward_cents") ?: 0L)) + " off",
        color = ink, fontSize = 20.sp)
    // Offered only while the member has no birthday on file.
    if (member.optString("birthday").isBlank()) OutlinedButton(pickBday, Modifier.fillMaxWidth(), enabled = !busy,
        content = `ComposableSingletons$RewardsSignupKt`.lambda_7)
    // Offered only when the store has consent set up and this member has not opted in; it runs
    // onJoin.
    if (consent != null && !member.optBoolean("texts_ok")) OutlinedButton(onJoin, Modifier.fillMaxWidth(), enabled = !busy) {
        Text(consent.optString("text"))
    }
    Button(onMenu, Modifier.fillMaxWidth().height(64.dp), colors = ButtonDefaults.buttonColors(containerColor = look.c1, contentColor = look.on1)) {
        // The button's label is drawn from mode and secs.
        SignupMemberView7(0, mode, secs).run { invoke() }
    }
}
