/*
 * Draws one of several small dialog bodies, chosen by classId, and every body reads and writes the
 * same two caller-owned Compose state holders. What those holders contain depends on the case: a
 * String, a JSONObject, a Boolean or null. Each case casts them to the type it expects, so the
 * caller must store matching types or the cast throws ClassCastException. User input is written
 * straight back into the holders, and the screen that owns them sees the change on its next
 * recomposition. Messages in msgState show only when not blank, and most input handlers clear
 * them, so an old error disappears as soon as the user edits again.
 */
package com.tordetix.v1

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/** Dialog bodies for several screens; [classId] picks the one that is drawn. */
class TablesTipsDialog4(
    @JvmField val textState: MutableState<Any?>,
    @JvmField val msgState: MutableState<Any?>,
    @JvmField val classId: Int,
) {

    /**
     * As an operator, invoke lets the caller draw a body by calling the instance like a composable
     * function.
     */
    @Composable
    operator fun invoke() {
        // Values 0 through 12 pick a named body, and every other value, including negatives, falls
        // to the web-screen kind picker at the end.
        when (classId) {
            // Case 0 shows textState as scrollable monospace text, followed by an optional bold
            // message.
            0 -> Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Text(
                    textState.value as String,
                    fontSize = 15.sp,
                    fontFamily = FontFamily.Monospace,
                )
                // Here msgState must be a non-null String, and storing "" hides the message line.
                if (!(msgState.value as String).isBlank()) {
                    Text(msgState.value as String, fontWeight = FontWeight.Bold)
                }
            }
            1 -> Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    "For the whole store \u2014 every station follows these.",
                    color = Color.DarkGray,
                )
                // Case 1 expects a JSONObject or null in textState; with null, no switches are
                // drawn, but the header and message still appear.
                val settings = textState.value as JSONObject?
                if (settings != null) {
                    // Each Triple is destructured as settings key, bold title and grey hint, in
                    // that order.
                    for ((key, title, hint) in listOf(
                        Triple(
                            "tip_prompt", "Ask for a tip",
                            "Customer screen tip step and the TIP row on the PAY screen",
                        ),
                        Triple("receipt_text", "TEXT receipt option", "Offer a text-message receipt"),
                        Triple("receipt_email", "EMAIL receipt option", "Offer an email receipt"),
                        Triple(
                            "tips_from_drawer", "Pay tips out of the cash drawer",
                            "ON: at cashier out the cashier pays all tips (cash and card) to staff from the drawer, so expected cash goes down. OFF: tips stay in the drawer and the owner pays them later.",
                        ),
                    )) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(title, fontWeight = FontWeight.Bold)
                                Text(hint, color = Color.DarkGray)
                            }
                            // Every switch is on by default except paying tips from the drawer.
                            val checked = settings.optBoolean(key, key != "tips_from_drawer")
                            // The handler is keyed on settings and key so it is rebuilt each time
                            // a new object lands in textState; an unkeyed handler would copy a
                            // stale snapshot and drop earlier toggles.
                            val onToggle = remember(settings, key) {
                                { on: Boolean ->
                                    val next = JSONObject(settings.toString())
                                    next.put(key, on)
                                    textState.value = next
                                }
                            }
                            Switch(checked, onToggle)
                        }
                    }
                }
                val msg = msgState.value as String
                if (!msg.isBlank()) {
                    // A message that starts with a check mark is drawn in green as success, and
                    // any other text in red.
                    Text(
                        msg,
                        color = if (msg.startsWith("\u2713")) Color(0xFF145C3A) else Color.Red,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // Case 2 caps its height at 560dp and scrolls past that.
            2 -> Column(
                modifier = Modifier
                    .heightIn(max = 560.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                val history = textState.value as JSONObject?
                if (!(msgState.value as String).isBlank()) {
                    Text(
                        msgState.value as String,
                        color = Color(0xFFB3261E),
                        fontWeight = FontWeight.Bold,
                    )
                } else if (history == null) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CircularProgressIndicator(Modifier.size(24.dp))
                        Text("Loading the history\u2026")
                    }
                } else {
                    // optString gives "" when "note" is missing, which hides the manager note
                    // line.
                    val note = history.optString("note")
                    if (!note.isBlank()) {
                        Text("Manager note: $note", fontWeight = FontWeight.Bold)
                    }
                    val events = history.optJSONArray("events")
                    // A missing "events" array and an empty one both lead to the placeholder text.
                    if (events != null && events.length() != 0) {
                        for (i in 0 until events.length()) {
                            // getJSONObject throws if an element of the array is not a JSON
                            // object.
                            CustomerEventCard(events.getJSONObject(i))
                        }
                    } else {
                        Text("No events on file (flagged by a manager).")
                    }
                }
            }
            3 -> Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text("A manager or owner approves this with their PIN (on the store Wi-Fi).")
                // This handler is created once, without keys, because it only touches the two
                // state holders, which stay the same for the whole instance; typing also clears
                // any previous error.
                val onChange = remember {
                    { v: String ->
                        textState.value = v
                        msgState.value = ""
                    }
                }
                // The PIN is masked while typed and asks for a numeric password keyboard.
                PosTextField(
                    textState.value as String, onChange,
                    label = { Text("Manager PIN") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                )
                if (!(msgState.value as String).isBlank()) {
                    Text(
                        msgState.value as String,
                        color = Color(0xFFC43B34),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            4 -> Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In case 4, msgState holds the selected table as a JSONObject, and textState
                // holds the pick mode as a String.
                val table = msgState.value as JSONObject?
                val label = table?.optString("label")
                // Any mode other than the three named ones, "" included, shows the MERGE prompt;
                // for example, "MOVE" with label "T4" reads "Tap the table to MOVE T4 to".
                val prompt = when (textState.value as String) {
                    "COMBINE" -> "Tap a FREE table to add to $label"
                    "MOVE" -> "Tap the table to MOVE $label to"
                    "TOTABLE" -> "Tap the dining table for $label: FREE, or the guest's party"
                    else -> "Tap the table to MERGE into $label"
                }
                Text(
                    prompt,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                )
                // Cancel puts the mode back to "" and the table back to null, which is the state
                // the caller sees when no pick is under way.
                val onCancel = remember {
                    {
                        textState.value = ""
                        msgState.value = null
                    }
                }
                TextButton(onCancel) { Text("CANCEL") }
            }
            5 -> {
                // In case 5, textState holds a Boolean that becomes true when OK is tapped, while
                // msgState is a String that only controls whether the button is enabled.
                val onConfirm = remember { { textState.value = true } }
                // OK stays disabled while msgState is blank.
                Button(onConfirm, enabled = !(msgState.value as String).isBlank()) {
                    Text("OK")
                }
            }
            6 -> Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("\ud83d\udcf1", fontSize = 30.sp)
                Spacer(Modifier.width(12.dp))
                // Case 6 shows textState as a phone number.
                val phone = textState.value as String
                // A blank number shows a grey placeholder pattern, and any other value is
                // formatted by GiftCards.prettyPhone and drawn in white.
                Text(
                    if (phone.isBlank()) "(___) ___-____" else GiftCards.prettyPhone(phone),
                    modifier = Modifier.weight(1f),
                    color = if (phone.isBlank()) Color.Gray else Color.White,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                // CLEAR appears only once something has been entered, and it empties both the
                // number and the message.
                if (!(textState.value as String).isBlank()) {
                    val onClear = remember {
                        {
                            textState.value = ""
                            msgState.value = ""
                        }
                    }
                    TextButton(onClear) { Text("CLEAR") }
                }
            }
            7 -> handheldNameContent()
            8 -> lanServerSettingsButton()
            9 -> menuTaxonomyButton()
            10 -> guestsPrompt()
            11 -> trainingEndContent()
            12 -> webScreenPinContent()
            else -> Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each WebScreen.KINDS entry destructures into a key and its label, and textState
                // holds the key of the selected kind.
                for ((key, label) in WebScreen.KINDS) {
                    // Tapping the row and tapping its radio button store the same key, so either
                    // one selects the kind.
                    val pick = remember(key) { { textState.value = key } }
                    Row(
                        modifier = Modifier.clickable(onClick = pick),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val selected = textState.value as String == key
                        val select = remember(key) { { textState.value = key } }
                        RadioButton(selected, select)
                        Text(label, fontWeight = FontWeight.Bold)
                    }
                }
                // In this case msgState holds the typed address, not a message, so it is edited
                // directly.
                val onAddress = remember { { v: String -> msgState.value = v } }
                PosTextField(
                    msgState.value as String, onAddress,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Address") },
                    singleLine = true,
                    keys = PosKeys.WEB,
                )
                Text(
                    "The cloud store address (e.g. cloud.pos.example). A kitchen screen that must work when the internet is down: the KDS HUB address shown on the hub register (e.g. 192.168.1.30:8788).",
                    color = Color.DarkGray,
                )
                // The pairing hint depends only on whether "menuboard" is the selected kind.
                Text(
                    if (textState.value as String == "menuboard")
                        "Then pair it with a Back Office > Menu boards > PAIR A SCREEN code. To leave: tap the top-left corner 5 times + manager PIN."
                    else
                        "Then pair the page with a Back Office > Devices code. To leave: tap the top-left corner 5 times + manager PIN.",
                    color = Color.DarkGray,
                )
            }
        }
    }

    @Composable
    private fun handheldNameContent() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text("Each handheld needs its own name: its pouch, reports and the Z are kept by this name (e.g. Handheld 1, Lane 2).")
            // Each keystroke stores the name and clears any earlier error, so a rejected name's
            // message goes away once the user edits it.
            val onChange = remember {
                { v: String ->
                    textState.value = v
                    msgState.value = ""
                }
            }
            PosTextField(
                textState.value as String, onChange,
                label = { Text("Handheld name") },
                singleLine = true,
            )
            if (!(msgState.value as String).isBlank()) {
                Text(
                    msgState.value as String,
                    color = Color(0xFFB3261E),
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }

    @Composable
    private fun lanServerSettingsButton() {
        // RESET empties both holders and leaves it to the caller to react to the cleared values.
        val onReset = remember {
            {
                textState.value = ""
                msgState.value = ""
            }
        }
        OutlinedButton(onReset) { Text("RESET") }
    }

    @Composable
    private fun menuTaxonomyButton() {
        // CANCEL empties both holders, the same way RESET does.
        val onCancel = remember {
            {
                textState.value = ""
                msgState.value = ""
            }
        }
        TextButton(onCancel) { Text("CANCEL") }
    }

    @Composable
    private fun guestsPrompt() {
        Box(contentAlignment = Alignment.Center) {
            // textState is a Boolean that means typing mode; because && short-circuits, msgState
            // is only cast when typing mode is on, and only a non-empty typed value is shown
            // large.
            if (textState.value as Boolean && (msgState.value as String).length > 0) {
                Text(
                    msgState.value as String,
                    color = Color.White,
                    fontSize = 38.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            } else {
                // Without a typed value, the instruction says "Type" in typing mode and "Tap"
                // otherwise.
                Text(
                    if (textState.value as Boolean) "Type the number of guests"
                    else "Tap the number of guests",
                    color = Color(0xFF8A97A3),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }

    @Composable
    private fun trainingEndContent() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The warning is drawn above the PIN entry and any error message.
            Text(
                "This register goes back to real orders. Everything practiced is thrown away.",
                fontWeight = FontWeight.Bold,
            )
            // PinEntry writes the digits into textState and clears msgState on each change.
            PinEntry()
            if (!(msgState.value as String).isBlank()) {
                Text(msgState.value as String, color = Color.Red, fontWeight = FontWeight.Bold)
            }
        }
    }

    @Composable
    private fun webScreenPinContent() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The same PIN entry is used here, shown without any warning text.
            PinEntry()
            if (!(msgState.value as String).isBlank()) {
                Text(msgState.value as String, color = Color.Red, fontWeight = FontWeight.Bold)
            }
        }
    }

    /** The masked PIN display with its keypad: one dot per digit typed. */
    @Composable
    private fun PinEntry() {
        // textState must be a String here.
        val pin = textState.value as String
        // A blank PIN shows a dash, and otherwise there is one dot per character, so "1234" shows
        // four dots.
        val masked = if (pin.isBlank()) "\u2014" else "\u25cf".repeat(pin.length)
        // This clear handler empties only the PIN and leaves any message showing.
        val onClear = remember { { textState.value = "" } }
        PosAmountDisplay(masked, onClear)
        // A keypad change stores the new digits and clears the message, so a wrong-PIN error goes
        // away once entry starts again.
        val onChange = remember {
            { v: String ->
                textState.value = v
                msgState.value = ""
            }
        }
        // maxLen 6 is passed to the keypad as the limit on PIN length.
        PosKeypad(textState.value as String, onChange, false, keyHeight = 60, maxLen = 6)
    }
}
