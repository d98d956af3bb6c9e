/*
 * Shows a dialog that sells a meal plan to a member and records the sale through the database
 * calls. On open it loads the plans for sale once, off the main thread, then shows one button per
 * plan. Picking a plan reveals the price and the cash and card buttons, which start the sale
 * function with the dialog's own pick, busy and message states. The sale runs in the dialog's
 * coroutine scope and either reports a success line through the callback or shows the error and
 * re-enables the buttons. The Offers wrapper ignores that line and hands back the member instead.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** [MealPlanSellDialog] as the tables screens call it: [sold] gets the member once a plan is sold. */
@Composable
fun Offers.MealPlanSellDialog(db: TordetixDb, member: JSONObject, close: () -> Unit, sold: (JSONObject) -> Unit) =
    MealPlanSellDialog(member, close, { sold(member) }, db)

/** Pay and sell a meal plan to the member. */

@Composable
fun MealPlanSellDialog(
    member: JSONObject, close: () -> Unit,
    sold: (String) -> Unit, db: TordetixDb,
) {
    // Stays empty until the load below succeeds, so a failed load shows no plan buttons.
    val plans = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val pick = remember { mutableStateOf<JSONObject?>(null) }
    // While true, every button is disabled and outside taps cannot dismiss the dialog.
    val busy = remember { mutableStateOf(false) }
    // A blank message hides the warning text.
    val msg = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // The Unit key runs the load once, when the dialog enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        runCatching { withContext(Dispatchers.IO) { forSaleMealPlan(db) } }
            .onSuccess {
                // A reply without a "plans" array gives an empty list.
                plans.value = it.optJSONArray("plans")?.let { a -> (0 until a.length()).map { i -> a.getJSONObject(i) } } ?: emptyList()
                // The "sell" flag is checked first, so with selling turned off that warning shows
                // even when plans are listed.
                msg.value = when {
                    !it.optBoolean("sell") -> "Selling meal plans on the register is turned off (Back Office > Marketing > SMART WALLET)"
                    plans.value.isEmpty() -> "No meal plan for sale"
                    else -> ""
                }
            }
            .onFailure { msg.value = "Server not reachable - meal plans need the server" }
    }
    // Bundles the dialog's states with the tender, so the sale can update the same busy and
    // message values the buttons read.
    fun go(tender: String) = Offers.`_access$MealPlanSellDialog$go`(pick, busy, msg, db, tender, sold, scope, member)
    Dialog(onDismissRequest = { if (!busy.value) close() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth(0.6f), shape = RoundedCornerShape(14.dp), color = Color(0xFF20262B)) {
            Column(Modifier.padding(20.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("🍽 SELL A MEAL PLAN • ${member.optString("name").ifBlank { "Member" }}", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                // The highlighted plan is found by id, and optLong gives 0 when "id" is absent, so
                // plans without an id match one another.
                plans.value.forEach { p ->
                    val on = pick.value?.optLong("id") == p.optLong("id")
                    Button(onClick = { pick.value = p }, modifier = Modifier.fillMaxWidth().height(64.dp), enabled = !busy.value, colors = ButtonDefaults.buttonColors(containerColor = if (on) Color(0xFF12A83E) else Color(0xFF3A4651))) {
                        Text(p.optString("name"))
                    }
                }
                if (msg.value.isNotBlank()) Text(msg.value, color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold)
                pick.value?.let { p ->
                    val price = p.optLong("total_cents")
                    // The price comes from the plan's "total_cents" and is formatted by
                    // GiftCards.money.
                    Text("Take ${GiftCards.money(price)}. Owed to the customer until used, never expires.", color = Color.LightGray)
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        Button(onClick = { busy.value = true; go("CASH") }, modifier = Modifier.weight(1f).height(68.dp), enabled = !busy.value) { Text("SELL (cash)") }
                        // Card is enabled only when the "dsi_card_ok" setting is exactly "true"; a
                        // missing setting reads as "false".
                        Button(onClick = { busy.value = true; go("CARD") }, modifier = Modifier.weight(1f).height(68.dp), enabled = !busy.value && db.getSetting("dsi_card_ok", "false") == "true") { Text("SELL (card)") }
                    }
                }
                OutlinedButton(onClick = close, modifier = Modifier.fillMaxWidth().height(56.dp), enabled = !busy.value) { Text("CANCEL") }
            }
        }
    }
}

/** The sale of [MealPlanSellDialog]: the picked plan ([pick]) sold to [member] for [tender]; [sold] gets
 *  the line telling so, a failure shows in [msg]. */
fun Offers.`_access$MealPlanSellDialog$go`(pick: MutableState<JSONObject?>, busy: MutableState<Boolean>, msg: MutableState<String>,
    db: TordetixDb, tender: String, sold: (String) -> Unit, scope: CoroutineScope, member: JSONObject) {
    // Returns without launching anything when no plan is picked.
    val p = pick.value ?: return
    busy.value = true
    scope.launch {
        try {
            // Sends the plan id, the member id (0 when absent), the price and the tender, then
            // reads the "owned" object from the reply.
            val o = withContext(Dispatchers.IO) { sellMealPlan(p.getLong("id"), member.optLong("id"), p.optLong("total_cents"), tender, db) }.optJSONObject("owned")
            // For example, owned {name "Lunch 10", left 10} and a blank member name give "✓ Lunch
            // 10 sold - 10 on the member's card".
            sold("✓ ${o?.optString("name")} sold - ${o?.optInt("left")} on ${member.optString("name").ifBlank { "the member" }}'s card")
        } catch (e: Exception) {
            // Any exception shows its message, or "Not sold" when it has none, and clears busy so
            // the buttons work again for a retry.
            msg.value = e.message ?: "Not sold"; busy.value = false
        }
    }
}

/** The same sale as the table screens' callbacks hold its states. */
@Suppress("UNCHECKED_CAST")
@JvmName("mealPlanSellGoAny")
fun Offers.`_access$MealPlanSellDialog$go`(pick: MutableState<Any?>, busy: MutableState<Any?>, msg: MutableState<Any?>,
    db: TordetixDb, tender: String, sold: (Any?) -> Any?, scope: CoroutineScope, member: JSONObject) =
    Offers.`_access$MealPlanSellDialog$go`(pick as MutableState<JSONObject?>, busy as MutableState<Boolean>, msg as MutableState<String>,
        db, tender, { sold(it) }, scope, member)
