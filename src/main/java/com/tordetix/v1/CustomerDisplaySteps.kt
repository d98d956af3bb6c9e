package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONArray
import org.json.JSONObject

/**
 * The customer's checkout steps on the display of register [station], at the stage its published
 * state [s] names: TIP (the store's percents of the order, [MainActivityLambda203], or NO TIP,
 * [MainActivityLambda204] kind 0: on to RECEIPT when the store asks for one, else THANKS), PAYTYPE
 * and RECEIPT (the customer's pick sent by [CustomerDisplaySendAction]; TEXT or EMAIL with the contact typed,
 * SENT by [MainActivityLambda22]), THANKS (back to ORDER
 * after 5 s, [advanceAfterThanks]). A step picked here shows at once and goes to the register as
 * STAGE (the tip first); it stands until the register publishes it ([clearMatchingPending]). While
 * money is due on a ONE PASS, its cards to pick ([Offers.OnePassChooser]), sent as ONEPASS.
 * False at the other stages, where the order shows.
 */
@Composable
fun CustomerDisplaySteps(db: TordetixDb, station: String, s: JSONObject?): Boolean {
    val scope = rememberCoroutineScope()
    val pending = remember { mutableStateOf<Pair<String, Long>?>(null) }
    val step = remember { mutableStateOf("") }
    val tipPct = remember { mutableStateOf(0) }
    // A TEXT or EMAIL receipt: the contact the customer types, SENT with the choice.
    val entry = remember { mutableStateOf(false) }
    val contact = remember { mutableStateOf("") }
    val mode = remember { mutableStateOf("") }
    val published = s?.optString("stage").orEmpty().ifBlank { "ORDER" }
    LaunchedEffect(published, pending.value) { clearMatchingPending(pending.value, published, pending) }
    val stage = pending.value?.first ?: published
    val cents = s?.optLong("order_cents") ?: 0L
    LaunchedEffect(step.value) {
        val next = step.value.ifBlank { return@LaunchedEffect }
        if (stage == "TIP") AppInfo.`CustomerDisplayDevice$send`(scope, db, station, "TIP",
            JSONObject().put("pct", tipPct.value).put("cents", cents * tipPct.value / 100))
        pending.value = next to System.currentTimeMillis()
        AppInfo.`CustomerDisplayDevice$send`(scope, db, station, "STAGE", JSONObject().put("stage", next))
        step.value = ""
    }
    LaunchedEffect(stage) { advanceAfterThanks(stage) { step.value = it } }
    val flags = s?.optJSONObject("flags") ?: JSONObject()
    val receipt = flags.optBoolean("receipt")
    // The customer's ONE PASS while money is due: the cards tapped pay, in turn.
    val pass = s?.optJSONObject("one_pass")
    val picked = remember(pass?.optString("key")) { mutableStateOf(JSONObject()) }
    if (pass != null) {
        Offers.OnePassChooser(pass, picked.value, pass.optLong("due_cents"), footer = {
            Button({ AppInfo.`CustomerDisplayDevice$send`(scope, db, station, "ONEPASS", JSONObject().put("rewards", JSONArray())
                .put("cards", JSONArray(picked.value.keys().asSequence().filter { picked.value.optBoolean(it) }.toList()))) },
                Modifier.fillMaxWidth(), enabled = picked.value.keys().asSequence().any { picked.value.optBoolean(it) }) { Text("PAY WITH MY ONE PASS") }
        }, onPick = { card -> picked.value = JSONObject(picked.value.toString()).put(card, !picked.value.optBoolean(card)) })
        return true
    }
    if (stage !in listOf("TIP", "PAYTYPE", "RECEIPT", "THANKS")) return false
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        when (stage) {
            "TIP" -> {
                Text("ADD A TIP?", fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
                for (pct in flags.optString("percents").split(",").mapNotNull { it.trim().toIntOrNull() }) Button(
                    MainActivityLambda203(pct, tipPct, step, receipt), Modifier.fillMaxWidth(),
                    content = customerDisplayTileContent("$pct%", "rc", "%.2f".format(cents * pct / 100 / 100.0), 1))
                Button(MainActivityLambda204(0, tipPct, step, receipt), Modifier.fillMaxWidth()) { Text("NO TIP") }
            }
            "PAYTYPE" -> for (t in listOf("CARD", "CASH")) Button(
                { CustomerDisplaySendAction(scope, db, station, 0)(t) }, Modifier.fillMaxWidth(),
                content = customerDisplayTileContent(t, LiveV2Codec.money((cents + s!!.optLong("tip_cents")).toInt()), "", 0))
            "RECEIPT" -> {
                Text("RECEIPT?", fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
                val receipts = flags.optJSONArray("receipts")
                if (entry.value) {
                    PosOutlinedTextField(contact.value, { contact.value = it }, { Text(if (mode.value == "EMAIL") "Your email" else "Your phone number") },
                        Modifier.fillMaxWidth(), singleLine = true)
                    Button(MainActivityLambda22({}, { AppInfo.`CustomerDisplayDevice$send`(scope, db, station, "RECEIPT",
                        JSONObject().put("choice", mode.value).put("contact", contact.value)) }, contact, entry, 0), Modifier.fillMaxWidth()) { Text("SEND") }
                } else for (i in 0 until (receipts?.length() ?: 0)) Button(
                    { receipts!!.getString(i).let { r -> if (r == "TEXT" || r == "EMAIL") { mode.value = r; entry.value = true }
                        else CustomerDisplaySendAction(scope, db, station, 1)(r) } }, Modifier.fillMaxWidth(),
                    content = customerDisplayTileContent(receipts!!.getString(i),
                        if (receipts.getString(i) == "TEXT") Loyalty.prettyPhone(s!!.optString("order_phone")) else "", "", 0))
            }
            else -> Text("THANK YOU!", fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.headlineMedium)
        }
    }
    return true
}
