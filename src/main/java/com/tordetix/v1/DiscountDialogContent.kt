/*
 * Renders the body of a discount dialog and writes every user choice straight back into
 * MutableState objects that the caller passes in, so the caller keeps the scope, unit, typed value
 * and reason across recompositions and can read them. The scope and unit buttons, the keypad and
 * the reason picker only change that state. The remove and apply buttons hand off to caller
 * callbacks, and which callback runs depends on the current target value. The dialog never closes
 * itself after apply or remove; only the close button calls close.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Discount dialog body: ITEM/ORDER scope choice, percent/dollar choice, value
// display with keypad, reason picker, an optional remove button and the apply button.
// The dialog state is owned by the caller.
@Composable
fun DiscountDialogContent(
    hasSelected: Boolean,
    removeItem: (() -> Unit)?,
    removeOrder: (() -> Unit)?,
    amount: Double,
    item: (Double, Boolean, String) -> Unit,
    order: (Double, Boolean, String) -> Unit,
    close: () -> Unit,
    targetState: MutableState<String>,
    pctState: MutableState<Boolean>,
    valueState: MutableState<String>,
    reasons: List<String>,
    reasonState: MutableState<String>
) {
    // Property delegation makes every read and assignment below go through the caller's
    // MutableState, so for example target = "ORDER" updates targetState.value and triggers
    // recomposition.
    var target by targetState
    var pct by pctState
    var ds by valueState
    var reason by reasonState
    Column(
        modifier = Modifier.fillMaxSize().padding(18.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("DISCOUNT", modifier = Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.headlineMedium)
            PosCloseButton(close)
        }
        Spacer(Modifier.height(12.dp))
        // Scope choice; ITEM is only enabled when an order line is selected.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // k is the value stored in target and l is the button label; a button is highlighted
            // blue when target equals its key, otherwise grey.
            listOf("ITEM" to "SELECTED ITEM", "ORDER" to "WHOLE ORDER").forEach { (k, l) ->
                Button(onClick = { target = k }, modifier = Modifier.weight(1f).height(55.dp),
                    enabled = k != "ITEM" || hasSelected,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (target == k) Color(0xFF1685F8) else Color(0xFF394149))) {
                    Text(l, fontWeight = FontWeight.ExtraBold, fontSize = 14.sp, textAlign = TextAlign.Center)
                }
            }
        }
        // Hint shown whenever no line is selected, explaining why the SELECTED ITEM button is
        // disabled.
        if (!hasSelected) {
            Text("To discount one item: tap the item on the order, then DISCOUNT ITEM.",
                modifier = Modifier.padding(top = 6.dp), color = Color(0xFFFFD27F), fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Switching unit clears the typed value, so a figure entered as dollars, such as 250,
            // is not reinterpreted as 250 percent, which would exceed the percent keypad limit.
            listOf(true to "PERCENT %", false to "DOLLAR $").forEach { (v, l) ->
                Button(onClick = { pct = v; ds = "" }, modifier = Modifier.weight(1f).height(55.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (pct == v) Color(0xFF1685F8) else Color(0xFF394149))) {
                    Text(l, fontWeight = FontWeight.ExtraBold, fontSize = 14.sp, textAlign = TextAlign.Center)
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        // Weight 1f lets this middle section take the leftover height and scroll, keeping the
        // header and the bottom buttons on screen.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
            // Blank input shows a zero placeholder in the chosen unit, for example "0%" or
            // "$0.00", while typed text "12.5" shows as "12.5%" or "$12.5".
            val disp = if (pct) "${ds.ifBlank { "0" }}%" else "$" + ds.ifBlank { "0.00" }
            PosAmountDisplay(disp) { ds = "" }
            // The keypad receives a cap of 100 in percent mode and 99999 in dollar mode; the cap
            // switches with the unit toggle.
            PosKeypad(ds, { ds = it }, allowDecimal = true, maxValue = if (pct) 100.0 else 99999.0)
            PosReasonPicker(reasons, reason, { reason = it }, label = "DISCOUNT REASON")
        }
        Spacer(Modifier.height(8.dp))
        // The remove button is shown only when the caller supplies a remove action for the chosen scope.
        val removeFn = if (target == "ITEM") removeItem else removeOrder
        // Any target other than "ITEM" picks removeOrder, so with target "ORDER" and a null
        // removeOrder nothing is drawn here.
        if (removeFn != null) {
            Button(onClick = removeFn, modifier = Modifier.fillMaxWidth().height(56.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFB3261E))) {
                Text(if (target == "ITEM") "REMOVE ITEM DISCOUNT" else "REMOVE ORDER DISCOUNT",
                    fontWeight = FontWeight.ExtraBold, fontSize = 15.sp, textAlign = TextAlign.Center)
            }
            Spacer(Modifier.height(8.dp))
        }
        // Enablement checks the caller-supplied amount, not the ds text, so APPLY stays disabled
        // for an amount of 0 or below, or when no reason is chosen.
        val canApply = amount > 0 && reason.isNotBlank()
        // The same amount, percent flag and reason go to the item callback when target is "ITEM"
        // and to the order callback otherwise.
        Button(
            onClick = { if (target == "ITEM") item(amount, pct, reason) else order(amount, pct, reason) },
            modifier = Modifier.fillMaxWidth().height(64.dp),
            enabled = canApply,
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E))
        ) {
            Text("APPLY", fontWeight = FontWeight.ExtraBold, fontSize = 16.sp)
        }
    }
}
