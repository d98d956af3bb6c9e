/*
 * Draws two Compose forms from one class: a phone-entry form for recording loyalty while offline,
 * shown inside a dialog surface, and a refund form with an amount keypad, a reason field and a
 * refund-method choice. The fields onSave, current and close are typed Any?, so each constructor
 * can store different kinds of values in them, and Content casts them back according to classId.
 * Branch 0 draws the surface and then builds a second instance with classId 1, passing the same
 * values, to draw the loyalty form inside it. The refund branch reads and writes MutableState
 * holders owned by the caller, so typed text, reason, chosen method and error survive
 * recomposition.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// classId selects the content: 0 the dialog surface, 1 the offline loyalty form, 2 the refund form.
class OfflineLoyaltyDialogLambda {
    /**
     * Set by the constructors: the first always fixes it at 2, and the second takes it as given.
     */
    val classId: Int
    val narrow: Boolean
    /**
     * In the loyalty form this holds the typed phone text; in the refund form it holds the refund
     * amount text. Each branch's keypad writes here.
     */
    val phone: MutableState<String>
    /**
     * Holds the (String) -> Unit save callback for branches 0 and 1, but the reason state for the
     * refund branch.
     */
    val onSave: Any?
    val current: Any?
    val close: Any?

    constructor(narrow: Boolean, phone: MutableState<String>, onSave: MutableState<String>, current: MutableState<String>, close: MutableState<String>) {
        // Refund form: onSave receives the reason state, current the refund-method state and close
        // the error-message state, matching the casts in the else branch.
        classId = 2
        this.narrow = narrow
        this.phone = phone
        this.onSave = onSave
        this.current = current
        this.close = close
    }

    /**
     * Used for branches 0 and 1. Any classId other than 0 or 1 reaches the else branch, where
     * these function and String values would be cast to MutableState and throw ClassCastException.
     */
    constructor(narrow: Boolean, onSave: (String) -> Unit, current: String, close: () -> Unit, phone: MutableState<String>, classId: Int) {
        this.classId = classId
        this.narrow = narrow
        this.onSave = onSave
        this.current = current
        this.close = close
        this.phone = phone
    }

    /**
     * Casts from Any? to function types and MutableState<String> cannot be checked at runtime
     * because of generic erasure.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (classId) {
            0 -> {
                // Takes 97% of the available width when narrow and half of it otherwise.
                Surface(
                    modifier = Modifier.fillMaxWidth(if (narrow) 0.97f else 0.5f),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFF1B2733)
                ) {
                    // A new instance is built on each recomposition. It holds no state of its own,
                    // so nothing is lost.
                    OfflineLoyaltyDialogLambda(narrow, onSave as (String) -> Unit, current as String, close as () -> Unit, phone, 1).Content()
                }
            }
            1 -> {
                val save = onSave as (String) -> Unit
                Column(
                    modifier = Modifier.padding(if (narrow) 12.dp else 18.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("\u2b50 LOYALTY \u2022 OFFLINE", Modifier.weight(1f), color = Color.White, fontSize = if (narrow) 22.sp else 26.sp, fontWeight = FontWeight.ExtraBold)
                        OutlinedButton(onClick = close as () -> Unit, content = `ComposableSingletons$LoyaltyKt`.lambda_9)
                    }
                    Text("No internet: type the customer's phone. Their points are added when the internet is back (new numbers join). Rewards need the internet.", color = Color(0xFFFFD27F), fontSize = 15.sp)
                    // The raw text is reduced with Loyalty.digits before it is formatted. A blank
                    // result shows an em dash, so the display never appears empty.
                    var shown = Loyalty.prettyPhone(Loyalty.digits(phone.value))
                    if (shown.isBlank()) {
                        shown = "\u2014"
                    }
                    // The second argument clears the phone text when invoked.
                    PosAmountDisplay(shown, { phone.value = "" })
                    // A phone is digits, not an amount: no amount cap (the 11 characters cap it).
                    PosKeypad(phone.value, { phone.value = it }, false, Double.MAX_VALUE, if (narrow) 50 else 52, 11)
                    // The button is enabled only once the text holds at least 10 digits, so nine
                    // digits keep it disabled and ten enable it. The saved value is the
                    // digits-only string, not the formatted one.
                    Button(
                        onClick = { save(Loyalty.digits(phone.value)) },
                        modifier = Modifier.fillMaxWidth().height(60.dp),
                        enabled = Loyalty.digits(phone.value).length >= 10,
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF12A83E)),
                        content = `ComposableSingletons$LoyaltyKt`.lambda_10
                    )
                    // Shown only when a current phone is set. It sends an empty string through the
                    // same save callback.
                    if (!(current as String).isBlank()) {
                        OutlinedButton(
                            onClick = { save("") },
                            modifier = Modifier.fillMaxWidth().height(56.dp),
                            content = `ComposableSingletons$LoyaltyKt`.lambda_11
                        )
                    }
                }
            }
            else -> {
                // Recovers the three states in the order the first constructor stored them.
                val reason = onSave as MutableState<String>
                val method = current as MutableState<String>
                val error = close as MutableState<String>
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("REFUND AMOUNT", fontWeight = FontWeight.ExtraBold)
                    // The typed text is shown unformatted after "$", so "12." displays as "$12.".
                    // Blank text shows "0.00".
                    Text(
                        "$" + (if (phone.value.isBlank()) "0.00" else phone.value),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    // Four rows of three keys, then a backspace alone in the last row. Because
                    // each key has weight(1f), the backspace fills the full row width.
                    for (row in listOf(
                        listOf(
                            "1",
                            "2",
                            "3"
                        ),
                        listOf(
                            "4",
                            "5",
                            "6"
                        ),
                        listOf(
                            "7",
                            "8",
                            "9"
                        ),
                        listOf(
                            "CLEAR",
                            "0",
                            "."
                        ),
                        listOf("\u232b")
                    )) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            for (key in row) {
                                // CLEAR empties the text and backspace drops the last character,
                                // which leaves empty text unchanged. Any other key is appended as
                                // text, so pressing 1, 2, ., 5 yields "12.5".
                                Button(
                                    onClick = {
                                        phone.value = when (key) {
                                            "CLEAR" -> ""
                                            "\u232b" -> phone.value.dropLast(1)
                                            else -> phone.value + key
                                        }
                                    },
                                    modifier = Modifier.weight(1f).height(70.dp),
                                    shape = RoundedCornerShape(8.dp)
                                ) {
                                    Text(key)
                                }
                            }
                        }
                    }
                    Text("REASON (REQUIRED)", fontWeight = FontWeight.Bold)
                    // Edits go straight into the caller's reason state.
                    PosOutlinedTextField(reason.value, { reason.value = it }, { Text("Reason") }, Modifier.fillMaxWidth())
                    Text("REFUND TO", fontWeight = FontWeight.Bold)
                    Column(
                        verticalArrangement = Arrangement.spacedBy(7.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        for (option in listOf(
                            "CASH",
                            "CREDIT CARD",
                            "GIFT CARD"
                        )) {
                            // Selecting an option stores its label, such as "CREDIT CARD". The
                            // button whose label equals method.value is drawn blue, and the others
                            // grey.
                            Button(
                                onClick = { method.value = option },
                                modifier = Modifier.fillMaxWidth().height(54.dp),
                                shape = RoundedCornerShape(8.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color(if (method.value == option) 0xFF1685F8 else 0xFF394149)
                                )
                            ) {
                                Text(option)
                            }
                        }
                    }
                    // KeyCardButton appears only in the narrow layout.
                    if (narrow) {
                        KeyCardButton()
                    }
                    // The form only reads the error state and never sets it. Its text is shown in
                    // red when it is not blank.
                    if (!error.value.isBlank()) {
                        Text(error.value, color = Color.Red)
                    }
                }
            }
        }
    }
}
