package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import org.json.JSONObject

/**
 * The customer's rewards step: [title] and [subtitle], the phone typed on the keypad
 * ([LoyaltyLambda10]) and LOOK UP ([LoyaltyLambda11]: the member put on the check [order] and
 * handed to [onCustomer]); once found, their name and points and their rewards for [amount]
 * ([Offers.RewardLevelButtons]), a tap handing the member and a callback told the outcome to [onApply]. CLOSE runs
 * [onClose]. Its states start again for each [customerKey].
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
    val look = LoyaltyLambda11(lastTouch, scope, input, searching, message, details, db, order.optString("id"),
        { m -> member.value = m as JSONObject; onCustomer(m) }, result, 0)
    Column(Modifier.padding(24.dp), Arrangement.spacedBy(10.dp), Alignment.CenterHorizontally) {
        Text(title, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
        Text(subtitle, fontSize = 18.sp)
        val m = member.value
        if (m == null) {
            Text(input.value.ifBlank { "(___) ___-____" }, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            PosKeyboard(input.value, LoyaltyLambda10(lastTouch, input, message, 0), PosKeys.NUMBER, look)
            Button(look, enabled = !searching.value) { Text("LOOK UP", fontWeight = FontWeight.ExtraBold) }
        } else {
            Text("${result.value} \u2022 ${details.value}", fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Offers.RewardLevelButtons(m, amount, true, true) { onApply(m, { _: Any? -> }) }
        }
        if (message.value.isNotBlank()) Text(message.value, color = Color(0xFFB3261E), fontWeight = FontWeight.Bold)
        TextButton(onClose) { Text("CLOSE") }
    }
}
