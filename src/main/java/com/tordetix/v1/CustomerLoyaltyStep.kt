package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.journeyapps.barcodescanner.ScanContract
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The customer's rewards step: [title] and [subtitle], the phone typed on the keypad
 * ([LoyaltyLambda10]) and LOOK UP ([LoyaltyLambda11]: the member put on the check [order] and
 * handed to [onCustomer]); once found, their name and points and their rewards for [amount]
 * ([Offers.RewardLevelButtons]), a tap handing the member and a callback told the outcome to [onApply]
 * ([LoyaltyLambda18], [LoyaltyLambda31]). The program's settings show ([CustomerStepSettings]); a rewards QR is read by
 * the front camera ([LoyaltyLambda13], [customerLoyaltyCameraScan]); a phone not found can JOIN REWARDS
 * ([loyaltyJoinByPhone], or [loyaltyJoin] with the form). CLOSE runs [onClose], as 10 s untouched do
 * ([CustomerStepIdle]). Its states start again for each [customerKey].
 */
@Composable
fun CustomerLoyaltyStep(db: TordetixDb, customerKey: String, order: JSONObject, amount: Long, onCustomer: (Any?) -> Unit,
    onApply: (JSONObject, Any?) -> Unit, title: String, subtitle: String, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    val lastTouch = remember(customerKey) { mutableLongStateOf(System.currentTimeMillis()) }
    val input = remember(customerKey) { mutableStateOf("") }
    val searching = remember(customerKey) { mutableStateOf(false) }
    val message = remember(customerKey) { mutableStateOf("") }
    val details = remember(customerKey) { mutableStateOf("") }
    val result = remember(customerKey) { mutableStateOf("") }
    val member = remember(customerKey) { mutableStateOf<JSONObject?>(null) }
    val onMember: (Any?) -> Unit = { m -> scope.launch { CustomerStepTouch(m as JSONObject?, member, lastTouch) }; onCustomer(m) }
    val look = LoyaltyLambda11(lastTouch, scope, input, searching, message, details, db, order.optString("id"), onMember, result, 0)
    // The program's settings (points per $1, the reward levels), and the step left after 10 s untouched.
    val settings = remember(customerKey) { mutableStateOf<JSONObject?>(null) }
    LaunchedEffect(customerKey) { CustomerStepSettings(db, settings) }
    // JOIN REWARDS for a phone not found: at once where the store's rewards are ready for it, else with a name, a
    // birthday and the texts consent.
    val joining = remember(customerKey) { mutableStateOf(false) }
    val joinName = remember(customerKey) { mutableStateOf("") }
    val joinBday = remember(customerKey) { mutableStateOf("") }
    val textsOk = remember(customerKey) { mutableStateOf(false) }
    LaunchedEffect(customerKey, lastTouch.longValue) { CustomerStepIdle(onClose, searching, joining, lastTouch) }
    val checkId = order.optString("id").ifBlank { null }
    @Suppress("UNCHECKED_CAST") val msg = message.let { it as MutableState<String?> }
    // A member scanned or joined here is shown as one looked up is.
    val found: (JSONObject) -> Unit = { a -> result.value = a.optString("name").ifBlank { Loyalty.prettyPhone(a.optString("phone")) }
        details.value = "${a.optInt("points")} pts"; onMember(a) }
    val scan = rememberLauncherForActivityResult(ScanContract()) { r -> r.contents?.let { code -> searching.value = true
        scope.launch { customerLoyaltyCameraScan(db, code, checkId, found, member, msg, searching) } } }
    // The customer's reward tap: busy until the register answers, then its outcome.
    val busy = remember(customerKey) { mutableStateOf(false) }
    val used = remember(customerKey) { mutableStateOf(false) }
    val rewardMsg = remember(customerKey) { mutableStateOf("") }
    Column(Modifier.padding(24.dp), Arrangement.spacedBy(10.dp), Alignment.CenterHorizontally) {
        Text(title, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
        Text(subtitle, fontSize = 18.sp)
        settings.value?.let { Text(it.optInt("points_per_dollar").toString() + " pt per \$1 \u2022 " + Loyalty.levelsText(it), color = Color.DarkGray) }
        val m = member.value
        val consent = settings.value?.optJSONObject("consent")
        if (m == null && joining.value) LoyaltyJoinForm(input.value, joinName.value, { joinName.value = it }, joinBday.value, { joinBday.value = it },
            consent?.optString("text").orEmpty(), textsOk.value, { textsOk.value = it }, searching.value, {
                if (consent == null || !textsOk.value || joinName.value.isBlank() || joinBday.value.isBlank())
                    message.value = "Your name, birthday, and the consent line are all needed."
                else { searching.value = true; message.value = ""
                    scope.launch { loyaltyJoin(db, consent, input, joinName, joinBday, checkId, scope, found, member, msg, searching) } }
            }, { joining.value = false })
        else if (m == null) {
            Text(input.value.ifBlank { "(___) ___-____" }, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            PosKeyboard(input.value, LoyaltyLambda10(lastTouch, input, message, 0), PosKeys.NUMBER, look)
            Button(look, enabled = !searching.value) { Text("LOOK UP", fontWeight = FontWeight.ExtraBold) }
            TextButton(LoyaltyLambda13(scan, lastTouch, 0), enabled = !searching.value) { Text("\uD83D\uDCF7 SCAN MY REWARDS QR") }
            if (message.value == "No rewards member with this phone") Button({
                if (settings.value?.optJSONObject("quick")?.optBoolean("ready") != true) joining.value = true
                else { searching.value = true; scope.launch { loyaltyJoinByPhone(db, input, checkId, scope, found, member, msg, searching) } }
            }, enabled = !searching.value) {
                Text("JOIN REWARDS", fontWeight = FontWeight.ExtraBold)
            }
        } else {
            Text("${result.value} \u2022 ${details.value}", fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Offers.RewardLevelButtons(m, amount, !busy.value && !used.value, true) { LoyaltyLambda18(onApply, m, busy, rewardMsg, {}, used, 0)(Loyalty.chosen) }
            if (rewardMsg.value.isNotBlank()) Text(rewardMsg.value, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)
        }
        if (message.value.isNotBlank()) Text(message.value, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)
        TextButton(onClose) { Text("CLOSE") }
    }
}
