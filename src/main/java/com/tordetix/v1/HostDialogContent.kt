/*
 * Draws small pieces of dialog content from caller-owned mutable state. HostDialogContent picks
 * one of many fixed layouts by classId; each branch casts msg.value to the type it expects, and
 * most of its buttons write a reset value (an empty string, false, 0 or null) back into that same
 * state. HostDialogContent3 sends classId 0 to a waitlist row and any other classId to a warning
 * panel, drawn bare or inside a card. The panel's two buttons call recallAction and
 * recallOrderAction. What is stored in msg and in dayOffsetState must match the classId chosen at
 * construction, or a cast throws while drawing or on click.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember

// Composable content slots for the host dialogs; classId selects which slot is drawn.
class HostDialogContent(
    private val msg: MutableState<Any?>,
    private val classId: kotlin.Int
) {
    /**
     * Declared as an operator so an instance can be called directly, as content(), inside
     * composition.
     */
    @Composable
    operator fun invoke() {
        // The casts to MutableState<String> are unchecked because of generic erasure: they succeed
        // for any MutableState, and only the later read of .value as a String throws if msg holds
        // something else.
        @Suppress("UNCHECKED_CAST")
        when (classId) {
        // Branch 0 puts the message and a dismiss button on one row; tapping the button writes an
        // empty string back into msg.
        0 -> {
            androidx.compose.foundation.layout.Row(
                modifier = androidx.compose.ui.Modifier.padding(8.dp),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                // weight(1f) gives the text whatever width the button leaves, so a long message
                // wraps instead of pushing the button out of the row.
                androidx.compose.material3.Text(
                    (msg as androidx.compose.runtime.MutableState<kotlin.String>).value,
                    modifier = androidx.compose.ui.Modifier.weight(1f),
                    color = androidx.compose.ui.graphics.Color.White,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                )
                com.tordetix.v1.TextButton(
                    onClick = { msg.value = "" },
                    content = `ComposableSingletons$HostKt`.lambda_6
                )
            }
        }
        // Branch 1 shows the same bold white message as branch 0 but has no button; msg must hold
        // a String.
        1 -> {
            androidx.compose.material3.Text(
                (msg as androidx.compose.runtime.MutableState<kotlin.String>).value,
                modifier = androidx.compose.ui.Modifier.padding(8.dp),
                color = androidx.compose.ui.graphics.Color.White,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
        }
        // Branches 2 to 6 are identical dismiss buttons that set msg to false; only the label
        // content passed in differs.
        2 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$FsHandheldKt`.lambda_6
            )
        }
        3 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$FsHandheldKt`.lambda_8
            )
        }
        4 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$FsHandheldKt`.lambda_12
            )
        }
        5 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$FsHandheldKt`.lambda_16
            )
        }
        6 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$FsOnePassKt`.lambda_4
            )
        }
        // This button's click does nothing. It is enabled only while msg.value is false, and a
        // null or non-Boolean value throws on the cast.
        7 -> {
            com.tordetix.v1.TextButton(
                onClick = {},
                enabled = !(msg.value as kotlin.Boolean),
                content = `ComposableSingletons$FsOnePassKt`.lambda_2
            )
        }
        // The reset value differs between branches: here msg becomes an empty string, in branch 11
        // it becomes 0, and in branches 19, 22 and 27 it becomes null. Whatever reads msg has to
        // test for the value its branch writes.
        8 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = "" },
                content = `ComposableSingletons$FutureOrdersKt`.lambda_11
            )
        }
        9 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$FutureOrdersKt`.lambda_19
            )
        }
        // Branch 10 is the only outlined button; like its neighbours, it sets msg to false.
        10 -> {
            com.tordetix.v1.OutlinedButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$FutureOrdersKt`.lambda_22
            )
        }
        11 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = 0 },
                content = `ComposableSingletons$GiftCardsKt`.lambda_25
            )
        }
        12 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$GiftCardsKt`.lambda_28
            )
        }
        13 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$GiftCardsKt`.lambda_31
            )
        }
        14 -> {
            // msg must hold a List<String>. For example, ["A1", "B2"] is shown as "🎁 A1  •  B2",
            // and an empty list leaves only the gift sign and its space.
            androidx.compose.material3.Text(
                text = "🎁 " + (msg.value as kotlin.collections.List<kotlin.String>).joinToString(separator = "  •  ") { code ->
                    code
                },
                modifier = androidx.compose.ui.Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = androidx.compose.ui.graphics.Color(0xFFFFD27F),
                fontSize = 17.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold
            )
        }
        // A filled button with a fixed 56dp height that sets msg to false.
        15 -> {
            com.tordetix.v1.Button(
                onClick = { msg.value = false },
                modifier = androidx.compose.ui.Modifier.height(56.dp),
                content = `ComposableSingletons$HandheldKt`.lambda_17
            )
        }
        16 -> {
            androidx.compose.foundation.layout.Box(contentAlignment = androidx.compose.ui.Alignment.Center) {
                // A true value shows an ellipsis and false shows OK; a null value throws on the
                // cast.
                androidx.compose.material3.Text(
                    text = if ((msg.value as kotlin.Boolean)) "…" else "OK",
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 26.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold
                )
            }
        }
        17 -> {
            androidx.compose.foundation.layout.Box(contentAlignment = androidx.compose.ui.Alignment.Center) {
                // An empty string is drawn as a grey "0" and any other string in dark blue, so
                // "12" shows as dark "12". The colour test repeats the same emptiness check as the
                // text.
                androidx.compose.material3.Text(
                    text = (msg.value as kotlin.String).ifEmpty { "0" },
                    color = if ((msg.value as kotlin.String).isEmpty()) androidx.compose.ui.graphics.Color(0xFFAAB4C0) else androidx.compose.ui.graphics.Color(0xFF142C4B),
                    fontSize = 34.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold
                )
            }
        }
        // Draws msg as plain text with default styling; it must be a String.
        18 -> {
            androidx.compose.material3.Text(
                text = msg.value as kotlin.String
            )
        }
        19 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = null },
                content = `ComposableSingletons$MainActivityKt`.lambda_129
            )
        }
        20 -> {
            // Blank means empty or whitespace only, so "  " also shows the grey placeholder. Any
            // other text is shown in black on one line.
            androidx.compose.material3.Text(
                text = (msg.value as kotlin.String).ifBlank { "your@email.com" },
                modifier = androidx.compose.ui.Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                color = if ((msg.value as kotlin.String).isBlank()) androidx.compose.ui.graphics.Color.Gray else androidx.compose.ui.graphics.Color.Black,
                fontSize = 26.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                maxLines = 1
            )
        }
        21 -> {
            // The string in msg is placed into the question; for example, "name" gives "Replace
            // the old name?".
            androidx.compose.material3.Text(
                text = "Replace the old ${msg.value as kotlin.String}?",
                fontWeight = androidx.compose.ui.text.font.FontWeight.ExtraBold
            )
        }
        22 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = null },
                content = `ComposableSingletons$MainActivityKt`.lambda_160
            )
        }
        23 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$MainActivityKt`.lambda_223
            )
        }
        24 -> {
            // msg may hold null or a Long. Null shows ADD and any Long shows EDIT; any other type
            // throws on the cast.
            androidx.compose.material3.Text(
                text = if ((msg.value as kotlin.Long?) == null) "ADD MODIFIER CHOICE" else "EDIT MODIFIER CHOICE"
            )
        }
        25 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$MainActivityKt`.lambda_229
            )
        }
        26 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = false },
                content = `ComposableSingletons$MainActivityKt`.lambda_233
            )
        }
        27 -> {
            com.tordetix.v1.TextButton(
                onClick = { msg.value = null },
                content = `ComposableSingletons$MainActivityKt`.lambda_215
            )
        }
        28 -> {
            androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start
            ) {
                androidx.compose.material3.Text("Change the group name without losing its choices or item assignments.")
                androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.height(8.dp))
                // The field is two-way: each keystroke writes the new text into msg, which
                // recomposes this field and anything else that reads the same state.
                PosOutlinedTextField(
                    value = (msg as androidx.compose.runtime.MutableState<kotlin.String>).value,
                    onValueChange = { v ->
                        msg.value = v
                    },
                    label = `ComposableSingletons$MainActivityKt`.lambda_217,
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    singleLine = true
                )
            }
        }
        else -> {
            // Any classId outside 0 to 28, negatives included, falls through to this button, which
            // sets msg to null.
            com.tordetix.v1.TextButton(
                onClick = { msg.value = null },
                content = `ComposableSingletons$MainActivityKt`.lambda_219
            )
        }
        }
    }
}

// A second content holder that stood under the same name; the host stand draws its waitlist rows through it (classId 0).
class HostDialogContent3(
    private val classId: Int,
    private val index: Int,
    private val order: JSONObject,
    private val late: Boolean,
    private val vipState: MutableState<JSONObject?>,
    private val close: () -> Unit,
    private val scope: CoroutineScope,
    private val db: TordetixDb,
    private val date: String,
    private val busyState: MutableState<Boolean>,
    private val msgState: MutableState<String>,
    // A MutableIntState for the list row, a callback for the warning panel and card.
    private val dayOffsetState: Any,
    private val dState: MutableState<JSONObject?>,
) {
    // Renders the layout selected by classId.
    @Composable
    fun invoke() {
        when (classId) {
            // For the row, dayOffsetState is cast to MutableIntState while composing, so passing a
            // function here throws at once.
            0 -> HostWaitlistRow(index, order, late, vipState, scope, db, date, busyState, msgState, dayOffsetState as MutableIntState, dState)
            // Classes 1 and above both draw the same panel. Class 1 draws it bare, and every other
            // class wraps it in the card below.
            1 -> WarningPanel()
            else -> Card()
        }
    }


    @Composable
    private fun WarningPanel() {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "⚠ ANOTHER ORDER IS ON THE SCREEN",
                color = Color(0xFF14202B),
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            // When late is true, the message warns about unsaved edits. Otherwise index is read as
            // an item count, so index 3 gives "You were ringing up 3 item(s). They are not saved
            // and will be lost."
            Text(
                text = if (late) {
                    "Anything you changed on it and did not save will be lost."
                } else {
                    "You were ringing up " + index.toString() +
                            " item(s). They are not saved and will be lost."
                },
                color = Color(0xFF14202B),
                fontSize = 17.sp,
            )
            // The click handler is remembered with close as its only key, so recompositions with
            // the same close reuse one lambda.
            val go = remember(close) { { recallAction(close, vipState) } }
            Button(
                onClick = go,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp),
                shape = RoundedCornerShape(12.dp),
                colors = recallColors(Color(0xFF1685F8)),
            ) {
                Text("Recall")
            }
            // The handler is rebuilt whenever index, scope, dayOffsetState, db or order changes.
            // The cast of dayOffsetState to a function runs on each click, before
            // recallOrderAction starts, so a wrong kind throws there, outside that function's try.
            val picker = remember(index, scope, dayOffsetState, db, order) {
                {
                    recallOrderAction(
                        order = order,
                        vipState = vipState,
                        index = index,
                        scope = scope,
                        busyState = busyState,
                        msgState = msgState,
                        dayOffsetState = dayOffsetState as Function1<*, *>,
                        db = db,
                        dState = dState,
                    )
                }
            }
            // The second button carries the date string as its label and starts the coroutine in
            // recallOrderAction.
            Button(
                onClick = picker,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                shape = RoundedCornerShape(12.dp),
                colors = recallColors(Color(0xFFB34C3B)),
            ) {
                Text(date)
            }
        }
    }

    @Composable
    private fun Card() {
        // The card keeps the panel at most 520dp wide on a light grey surface with rounded
        // corners.
        Surface(
            modifier = Modifier.widthIn(max = 520.dp),
            shape = RoundedCornerShape(14.dp),
            color = Color(0xFFF4F5F6),
        ) {
            WarningPanel()
        }
    }

}

/** The warning panel's RECALL: the order on the screen is let go ([vipState] emptied) and the panel closes. */
internal fun recallAction(close: () -> Unit, vipState: MutableState<JSONObject?>) {
    // The state is cleared before close runs, so anything close triggers already sees no order.
    vipState.value = null
    close()
}

/** The warning panel's order button: [order] handed to [dayOffsetState] on [scope] while busy, then kept in [dState];
 *  a failure shown in [msgState]. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun recallOrderAction(order: JSONObject, vipState: MutableState<JSONObject?>, index: Int, scope: CoroutineScope,
    busyState: MutableState<Boolean>, msgState: MutableState<String>, dayOffsetState: Function1<*, *>, db: TordetixDb,
    dState: MutableState<JSONObject?>) {
    // Busy is set before the coroutine is launched, so the UI can show it at once, before the
    // callback starts.
    busyState.value = true
    scope.launch {
        // The callback runs inside the coroutine. A ClassCastException from the unchecked function
        // cast, or any other exception it throws, lands in the catch.
        try {
            (dayOffsetState as (JSONObject) -> Any?)(order)
            // dState is updated only when the callback returns without throwing.
            dState.value = order
        } catch (e: Exception) {
            // On failure the message is prefixed with "Recall: " and dState keeps its previous
            // value.
            msgState.value = "Recall: " + FullService.error(e)
        } finally {
            // Busy is cleared whether the callback succeeds or fails, so a failure never leaves
            // the busy state set.
            busyState.value = false
        }
    }
}
