package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * The ask dialog of an item that asks for its price and/or description when rung up
 * ([AskItem.asks]): step 1 takes the price (starting from the menu price), step 2 the
 * description; a step the item does not ask for is skipped ([AskItemDialogSuspendAction]).
 * [done] gets the price and description; CANCEL on step 2 goes back to the price when the
 * price was asked, else it [cancel]s.
 */
@Composable
fun AppInfo.AskItemDialog(db: TordetixDb, item: MenuItem, cancel: () -> Unit, done: (Double, String) -> Unit) {
    val askPrice = AskItem.price(db, item.id)
    val askDesc = AskItem.desc(db, item.id)
    val step = remember { mutableStateOf(1) }
    val amount = remember { mutableStateOf(item.price) }
    val priceText = remember { mutableStateOf(if (item.price > 0) String.format(Locale.US, "%.2f", item.price) else "") }
    val what = remember { mutableStateOf("") }
    val err = remember { mutableStateOf("") }
    LaunchedEffect(step.value) { AskItemDialogSuspendAction(askPrice, askDesc, done, step, amount).run() }
    AlertDialog(
        onDismissRequest = cancel,
        title = { Text(item.name.uppercase(), fontWeight = FontWeight.ExtraBold) },
        text = {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (step.value == 1) {
                    PosOutlinedTextField(priceText.value, { priceText.value = it.filter { c -> c.isDigit() || c == '.' }.take(8); err.value = "" },
                        { Text("Price") }, Modifier.fillMaxWidth(), singleLine = true, keyboardType = KeyboardType.Decimal)
                    if (err.value.isNotBlank()) Text(err.value, color = Color(0xFFB3261E))
                // The description step is the first commit's (AskItemDialog8Amount): the price, the description and its error.
                } else AskItemDialog8Amount(amount, what, err)
            }
        },
        confirmButton = {
            Button({
                if (step.value == 1) {
                    val p = priceText.value.toDoubleOrNull()
                    if (p == null || p <= 0.0) err.value = "Enter a price"
                    else { amount.value = Math.round(p * 100) / 100.0; step.value = 2 }
                // The description's OK is the first commit's (CouponDialogSubmit, kind 1): a blank one is refused.
                } else @Suppress("UNCHECKED_CAST") CouponDialogSubmit(done, what, err, amount as MutableState<Any?>)()
            }) { AskItemLambda(0)(this) }
        },
        // The first commit's CANCEL (AskItemDialog6Cancel): BACK to the price on step 2 when the price was asked.
        dismissButton = { AskItemDialog6Cancel(step.value == 2 && askPrice, cancel, step) },
    )
}

/** The handheld's open check as the ask-item step ([ToGoPanelLambda7]) reads it. */
fun HandheldState.getCheck(): org.json.JSONObject? = check
