package com.tordetix.v1

import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Modifier
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable

internal class TypedGiftLambda6 private constructor(private val classId: Int, private val text: String, private val callback: (String) -> Unit, private val changed: Int) {
    constructor(changed: Int, text: String, callback: (String) -> Unit) : this(0, text, callback, changed)
    /**
     * dummy is ignored and never stored.
     */
    constructor(text: String, callback: (String) -> Unit, changed: Int, @Suppress("UNUSED_PARAMETER") dummy: Int) : this(1, text, callback, changed)
    @Composable
    operator fun invoke() {
        when (classId) {
            // Branch 1 passes changed as a plain argument.
            0 -> Qr.TypedGiftAsk(text, callback)
            else -> PosTextKeyboard(text, callback, changed)
        }
    }
}

/** Paying by gift card, the customer is asked for the phone their cards are under ([TypedGift.asking]);
 *  [msg] says what went wrong before. Its done key hands the phone on to [onValue], BACK hands on "BACK". */
@Composable
fun Qr.TypedGiftAsk(msg: String, onValue: (String) -> Unit) = Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
    val phone = remember { mutableStateOf("") }
    Text("Type the phone number of your gift card", fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
    if (msg.isNotBlank()) Text(msg, fontWeight = FontWeight.Bold)
    Text(GiftCards.prettyPhone(phone.value).ifBlank { "—" }, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
    PosKeyboard(phone.value, { phone.value = GiftCards.digits(it).take(10) }, PosKeys.NUMBER) { onValue(phone.value) }
    androidx.compose.material3.TextButton({ onValue("BACK") }) { Text("BACK") }
}

/** The letter keyboard in the flow of its screen, for a text of at most [max] characters. */
@Composable
fun PosTextKeyboard(value: String, onValue: (String) -> Unit, max: Int) =
    PosKeyboard(value, { onValue(it.take(max)) }, PosKeys.TEXT) {}
