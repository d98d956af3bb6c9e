package com.tordetix.v1

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// The loyalty dialog on an order ([LoyaltyDialogLambda] draws it): the host that keeps its state,
// and the panels its pages call.

/**
 * LOYALTY on an order: [member] (null when none is on it yet) with the order's subtotal
 * [orderSubtotalCents]. A member found, joined or scanned goes to [onMember]; a reward picked
 * ([Loyalty.chosen]) goes to [onReward] with the member. The order's phone [orderPhone] on its
 * check [checkId] is looked up at once.
 */
@Composable
fun Offers.LoyaltyDialog(
    db: TordetixDb, member: JSONObject?, orderSubtotalCents: Long,
    onMember: (JSONObject) -> Unit, onReward: (JSONObject) -> Unit, close: () -> Unit,
    orderPhone: String = "", checkId: String? = null,
) {
    val scope = rememberCoroutineScope()
    val cfg = remember { mutableStateOf<JSONObject?>(null) }
    val page = remember { mutableStateOf(if (member != null) "MEMBER" else "FIND") }
    val busy = remember { mutableStateOf(false) }
    val phone = remember { mutableStateOf("") }
    val found = remember { mutableStateOf<JSONObject?>(null) }
    val notFound = remember { mutableStateOf(false) }
    val msg = remember { mutableStateOf("") }
    val front = remember { mutableStateOf(false) }
    val name = remember { mutableStateOf("") }
    LaunchedEffect(db) { loadLoyaltySettings(db, cfg) }
    // Once the settings are in, the order's phone of 10 digits finds its member, who goes on the order; tried once ([loyaltyLookup]).
    val autoTried = remember { mutableStateOf(false) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(cfg.value) { loyaltyLookup(orderPhone, checkId, mutableStateOf(member), cfg, autoTried, phone, busy, notFound, db, scope, onMember, msg as MutableState<String?>) }
    // A member put on the order shows its page.
    LaunchedEffect(member) { if (member != null) { page.value = "MEMBER"; busy.value = false } }
    // A rewards QR read by the camera: the first commit's scan callback (LoyaltyLambda23, kind 0).
    val camera = rememberLauncherForActivityResult(ScanContract()) { r -> LoyaltyLambda23(scope, busy, msg, onMember, db, 0)(r) }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        LoyaltyDialogLambda(LocalConfiguration.current.screenWidthDp < 700, close, cfg, page, member, db, orderSubtotalCents,
            { m -> Loyalty.chosen?.let { busy.value = true; onReward(m) } }, busy, phone, found, scope, notFound, msg, camera, front,
            onMember, 0xFF1685F8, 0xFF12A83E, name, 0).invoke()
    }
}

/** The phone lookup: FIND looks the phone up (found / not found), SCAN QR reads a rewards card. */
@Composable
fun PhoneCard(
    narrow: Boolean, scope: CoroutineScope, db: TordetixDb, phoneState: MutableState<String>,
    foundState: MutableState<JSONObject?>, notFoundState: MutableState<Boolean>, busyState: MutableState<Boolean>,
    msgState: MutableState<String>, camera: ManagedActivityResultLauncher<*, *>, frontState: MutableState<Boolean>,
    modifier: Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(phoneState.value, { v -> phoneState.value = Loyalty.digits(v).take(10) }, Modifier.fillMaxWidth(), label = { Text("Phone") }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Button({
                msgState.value = ""; busyState.value = true; foundState.value = null; notFoundState.value = false
                scope.launch { loyaltyDialogLook(phoneState, foundState, notFoundState, msgState, busyState, db) }
            }, Modifier.height(56.dp), enabled = !busyState.value) { Text("FIND", fontWeight = FontWeight.ExtraBold) }
            @Suppress("UNCHECKED_CAST")
            Button({ (camera as ManagedActivityResultLauncher<ScanOptions, *>).launch(ScanOptions().setCameraId(if (frontState.value) 1 else 0)) },
                Modifier.height(56.dp), enabled = !busyState.value) { Text("📷 SCAN QR", fontWeight = FontWeight.Bold) }
            if (!narrow) Text("FRONT", color = Color.LightGray)
            Switch(frontState.value, { frontState.value = it })
        }
    }
}

/** The lookup's result: the first commit's [LoyaltyResultContent] (attach the member found, or join). */
@Composable
fun AddMemberForm(
    scope: CoroutineScope, db: TordetixDb, onAttach: (JSONObject) -> Unit, blue: Long, foundState: MutableState<JSONObject?>,
    green: Long, notFoundState: MutableState<Boolean>, cfgState: MutableState<JSONObject?>, nameState: MutableState<String>,
    busyState: MutableState<Boolean>, phoneState: MutableState<String>, msgState: MutableState<String>, modifier: Modifier,
) = LoyaltyResultContent(modifier, scope, db, onAttach, Color(blue), foundState, Color(green), notFoundState, cfgState, nameState,
    busyState, phoneState, msgState)

/** The register's source of a join ([TordetixDb.enrollMember]). */
const val USTY_ROUTE_SLUG = "REGISTER"

/** Joins [phone] (with [name]) to the rewards program from [source]: {ok, status "enrolled", member}, or {ok false, error}. */
suspend fun TordetixDb.enrollMember(source: String, phone: String, name: String): JSONObject =
    try {
        JSONObject().put("ok", true).put("status", "enrolled").put("member", Loyalty.join(this, phone, name, "", null, source))
    } catch (e: Exception) {
        JSONObject().put("ok", false).put("error", if (e is LiveV2Api.Conflict) e.message ?: e.code else e.message?.substringAfter(": ") ?: "Server not reachable")
    }

/** The program's settings: on/off, points per dollar and the reward (points for dollars off). */
@Composable
fun Offers.LoyaltySettingsPanel(db: TordetixDb, current: JSONObject?, onSaved: (JSONObject) -> Unit) {
    val scope = rememberCoroutineScope()
    val enabled = remember(current) { mutableStateOf(current?.optBoolean("enabled", true) ?: true) }
    val ppd = remember(current) { mutableStateOf(current?.optInt("points_per_dollar", 1)?.toString() ?: "1") }
    val rp = remember(current) { mutableStateOf(current?.optInt("reward_points")?.toString() ?: "") }
    val rc = remember(current) { mutableStateOf(current?.let { "%.2f".format(java.util.Locale.ROOT, it.optLong("reward_cents") / 100.0) } ?: "") }
    val msg = remember { mutableStateOf<String?>(null) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Rewards on", Modifier.weight(1f), color = Color.White)
            Switch(enabled.value, { enabled.value = it })
        }
        // Typing goes through the first commit's LoyaltyLambda36 (kind 0): the points fields take digits only, 3 and 6 long.
        @Suppress("UNCHECKED_CAST")
        val typed = { key: String, st: MutableState<String> ->
            LoyaltyLambda36(mutableStateOf(key), ppd as MutableState<Any?>, rp as MutableState<Any?>, st as MutableState<Any?>, 0) }
        for ((label, st, key) in listOf(Triple("Points per \$1", ppd, "ppd"), Triple("Points for a reward", rp, "rp"), Triple("Reward (\$ off)", rc, "rc")))
            OutlinedTextField(st.value, { typed(key, st)(it) }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
        msg.value?.let { Text(it, color = Color(0xFFFF8A80)) }
        // The first commit's DriverLambda10 (kind 6): LoyaltySettingsPanelJob ([saveLoyaltySettings]).
        Button(DriverLambda10(scope, onSaved, db, enabled, ppd, rp, rc, msg), Modifier.fillMaxWidth().height(56.dp)) {
            Text("SAVE", fontWeight = FontWeight.ExtraBold)
        }
    }
}

/** One button a reward level of [member]; a level not yet ready, or an order with nothing to
 *  take off, is shown but cannot be used. */
@Composable
fun Offers.RewardLevelButtons(member: JSONObject, orderSubtotalCents: Long, enabled: Boolean, big: Boolean, onReward: (JSONObject) -> Unit) {
    // The pick is the first commit's ChosenLoyalty (its busy flag is its own: the dialog's onReward sets the dialog's).
    for (lv in Loyalty.levels(member)) {
        val label = lv.optString("label").ifBlank { "${Loyalty.money(lv.optLong("cents"))} OFF" }
        Button({ ChosenLoyalty(onReward, member, mutableStateOf(false))(lv) }, Modifier.fillMaxWidth().height(if (big) 64.dp else 48.dp),
            enabled = enabled && lv.optBoolean("ready") && orderSubtotalCents > 0,
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))) {
            Text("USE REWARD: $label • ${lv.optInt("points")} pts", fontWeight = FontWeight.ExtraBold)
        }
    }
}

/** The member's milestone rewards that are ready ("milestones" on the member); one is picked as
 *  "ms:<id>". */
@Composable
fun Offers.MilestoneRewardsPanel(
    member: JSONObject, enabled: Boolean, big: Boolean, flag3: Boolean = false, flag4: Boolean = false,
    onApply: (JSONObject) -> Unit,
) {
    // The pick is the first commit's MilestoneLoyaltyPick.
    for (ms in arr(member.optJSONArray("milestones")).filter { it.optBoolean("ready") }) {
        Button({ MilestoneLoyaltyPick(onApply, member, mutableStateOf(false))(ms.optLong("id")) },
            Modifier.fillMaxWidth().height(if (big) 64.dp else 48.dp), enabled = enabled) {
            Text("🏆 " + ms.optString("name"), fontWeight = FontWeight.Bold)
        }
    }
}

/** The offers (coupons) sent to the member ("offers" on the member); one is picked as "cp:<code>". */
@Composable
fun Offers.MemberOffersPanel(member: JSONObject, enabled: Boolean, big: Boolean, onApply: (JSONObject) -> Unit) {
    // The pick is the first commit's CouponLoyaltyPick.
    for (o in arr(member.optJSONArray("offers"))) {
        Button({ CouponLoyaltyPick(onApply, member, mutableStateOf(false))(o.optString("code")) },
            Modifier.fillMaxWidth().height(if (big) 64.dp else 48.dp), enabled = enabled) {
            Text("🎟 " + o.optString("name").ifBlank { o.optString("code") }, fontWeight = FontWeight.Bold)
        }
    }
}

/** The reward levels of a member or of the settings: "levels" when given, else the one reward
 *  (reward_points for reward_cents), ready once the points reach it. */
fun Loyalty.levels(o: JSONObject): List<JSONObject> {
    o.optJSONArray("levels")?.let { return arr(it) }
    val need = o.optInt("reward_points")
    if (need <= 0) return emptyList()
    return listOf(JSONObject().put("points", need).put("cents", o.optLong("reward_cents")).put("ready", o.optInt("points") >= need))
}

/** The levels in one line, e.g. "100 pt = $5.00 off". */
fun Loyalty.levelsText(cfg: JSONObject): String =
    levels(cfg).joinToString(" • ") { lv -> "${lv.optInt("points")} pt = " + lv.optString("label").ifBlank { "${money(lv.optLong("cents"))} off" } }
