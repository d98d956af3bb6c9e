/*
 * Building blocks for an item dialog, built with Jetpack Compose. One part is a cancel button that
 * either returns to step 1 or cancels, through AskItemDialogLambda6. Others are a full-screen
 * orders recall panel, a rename form and a confirm button that is gated on a busy flag and blank
 * text. The file also has a past-order card read from a JSONObject and a loyalty earn headline.
 * These functions keep no state of their own. They read or write MutableState and flags supplied
 * by the caller, and report picks only through the callbacks they are given.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.Locale

/** Cancel button: back to step 1 when askPrice is set, otherwise cancel. */
@Composable
internal fun AskItemDialog6Cancel(
    askPrice: Boolean,
    cancel: () -> Unit,
    step: MutableState<Int>
) {
    // The kind-0 constructor of AskItemDialogLambda6 is used here. When askPrice is true, a click
    // sets step to 1; otherwise it runs cancel.
    TextButton(onClick = AskItemDialogLambda6(askPrice, cancel, step), content = { CounterTables.Button4(1, askPrice) })
}

/** Full-screen orders recall panel inside the system bars. */
@Composable
private fun AskItemDialog6OrdersRecall(db: TordetixDb, map: Map<String, ProtoItem>, flag: Boolean) {
    Box(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
        // The two callbacks passed are empty lambdas, so this call site does nothing when the
        // panel reports through them.
        OrdersRecallPanel(db, { }, { }, 0, null, map, false, 0, false, true, flag)
    }
}

/** Rename form: current name, new name field and, when askPrice is false, a note on existing items. */
@Composable
private fun AskItemDialog6Rename(
    askPrice: Boolean,
    name: String,
    value: MutableState<String>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = androidx.compose.ui.Modifier) {
        Text("Current name: $name")
        // Each keystroke is written straight into value, with no trimming or length cap; the
        // caller must check the result before use.
        PosOutlinedTextField(value.value, { value.value = it }, `ComposableSingletons$MainActivityKt`.lambda_342, Modifier.fillMaxWidth(1f))
        // The note appears only when askPrice is false, so the form reads differently in the two
        // modes.
        if (!askPrice) Text(
            "Existing items will remain in this group after renaming.",
            color = Color.DarkGray
        )
    }
}

/** Confirm button, enabled only when not busy and the text is not blank. */
@Composable
private fun AskItemDialog6Confirm(busy: Boolean, text: String, onClick: () -> Unit) {
    // isNotBlank treats whitespace-only text as empty, so the text "   " keeps the button
    // disabled, just as a pending busy state does.
    Button(onClick, enabled = !busy && text.isNotBlank(), content = { CounterTables.Button4(8, busy) })
}

/** One past order: time, number, type and total, then its lines and a button to pick it. */
@Composable
private fun AskItemDialog6Order(order: JSONObject, askPrice: Boolean, onPick: (JSONObject) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(3.dp), modifier = Modifier.padding(12.dp)) {
        // created_at is read as seconds and multiplied by 1000 for Date's milliseconds, so 60
        // becomes 60000. A missing key gives 0. The type segment is added only when it is
        // non-blank.
        val meta = WHEN.format(Date(order.optLong("created_at") * 1000)) +
                "  •  #${order.optString("order_no")}" +
                (order.optString("type").takeIf { it.isNotBlank() }?.let { "  •  $it" } ?: "")
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                meta, Modifier.weight(1f),
                color = Color.White, fontWeight = FontWeight.Bold
            )
            // total_cents is divided by 100.0, so 1250 shows as "$12.50". Locale.US keeps the
            // decimal point regardless of device locale. A missing key shows "$0.00".
            Text(
                "$" + String.format(Locale.US, "%.2f", order.optInt("total_cents") / 100.0),
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        }
        // An order with no lines array falls back to an empty one, so only the header and button
        // render.
        val lines = order.optJSONArray("lines") ?: JSONArray()
        for (i in 0 until lines.length()) {
            val li = lines.getJSONObject(i)
            val mods = li.optJSONArray("modifiers")
            val parts = buildList {
                if (mods != null) for (j in 0 until mods.length()) mods.getJSONObject(j).let {
                    // The action defaults to ADD when absent. ADD and PICK show the bare name,
                    // while any other action prefixes it, so an action of REMOVE on "Onion" gives
                    // "REMOVE Onion".
                    val a = it.optString("action", "ADD"); add((if (a == "ADD" || a == "PICK") "" else "$a ") + it.optString("name"))
                }
                // The line note comes after all modifiers and is skipped when blank.
                li.optString("note").takeIf { it.isNotBlank() }?.let { add(it) }
            }
            val joined = parts.joinToString(", ")
            // For example, qty 2, name "Fries" and parts ["Salt"] render as "2 × Fries  (Salt)";
            // with no parts the parentheses are left out.
            Text(
                "${li.optInt("qty")} × ${li.optString("name")}${if (joined.isBlank()) "" else "  ($joined)"}",
                color = Color(4292010738L),
                fontSize = 16.sp
            )
        }
        // Picking is possible only when askPrice is true. The whole order JSONObject goes to
        // onPick, not a copy of selected fields.
        Button(
            { onPick(order) },
            enabled = askPrice,
            modifier = Modifier.align(Alignment.End).height(46.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E)),
            content = `ComposableSingletons$ReorderKt`.lambda_1
        )
    }
}

/** Points-per-dollar headline with the loyalty levels below it. */
@Composable
private fun AskItemDialog6Earn(program: JSONObject?, look: SignupLook, wide: Boolean) {
    // On wide layouts the content is start-aligned; otherwise it is centred.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalAlignment = if (wide) Alignment.Start else Alignment.CenterHorizontally
    ) {
        // points_per_dollar falls back to 1 both when the key is missing and when program is null.
        Text(
            "Earn ${program?.optInt("points_per_dollar", 1) ?: 1} point per \$1",
            color = look.c2,
            fontSize = if (wide) 24.sp else 20.sp,
            fontWeight = FontWeight.ExtraBold
        )
        // The levels text needs a program, so a null program shows only the headline.
        if (program != null) Text(
            Loyalty.levelsText(program),
            color = look.on1m,
            fontSize = 15.sp,
            textAlign = if (wide) TextAlign.Start else TextAlign.Center
        )
    }
}
