/*
 * Draws the open-food entry panel: item name, a description field with optional recent-description
 * chips, the price display, a twelve-key keypad and the Cancel and Add buttons. Typing and chip
 * taps write whatState, and keypad taps write digitsState. The shown price and the ok flag that
 * enables Add are constructor values, so this class never parses digitsState itself. Add runs
 * OpenFoodAddAction, which either sets askMgrState or finishes through Offers with db, done,
 * amount and whatState.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

class OpenFoodDialogContent(
    private val item: MenuItem,
    private val recent: List<String>,
    private val whatState: MutableState<String>,
    private val amount: Double,
    private val digitsState: MutableState<String>,
    private val cancel: () -> Unit,
    private val db: TordetixDb,
    private val done: (Double, String) -> Unit,
    private val ok: Boolean,
    private val max: Double,
    private val askMgrState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The fixed 720dp width bounds every row below, so the chip row scrolls instead of
        // widening the panel.
        Column(
            Modifier.Companion.width(720.dp).clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF1D2430)).border(
                    2.dp,
                    Color(0xFFF2A33A),
                    RoundedCornerShape(16.dp)
                ).padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Companion.Start,
        ) {
            Text(
                item.name.uppercase(),
                color = Color.Companion.White,
                fontSize = 24.sp, fontWeight = FontWeight.Companion.ExtraBold
            )
            Text(
                "WHAT IS IT? (prints on the kitchen ticket + receipt)",
                color = Color(0xFFB8C4CF), fontSize = 13.sp, fontWeight = FontWeight.Companion.Bold
            )
            val modifier: Modifier = Modifier.Companion.fillMaxWidth()
            // The field takes focus on open only when there are no recent descriptions to pick
            // from.
            PosOutlinedTextField(
                whatState.value,
                { whatState.value = it },
                { Text("DESCRIPTION") },
                modifier,
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.Companion.White,
                    unfocusedTextColor = Color.Companion.White,
                    focusedBorderColor = Color(0xFFF2A33A),
                    unfocusedBorderColor = Color(0xFF59606A),
                    focusedLabelColor = Color(0xFFF2A33A),
                    unfocusedLabelColor = Color(0xFFB8C4CF),
                ),
                autoFocus = recent.isEmpty(),
            )
            // The chip row is omitted entirely for an empty list, so no empty scroll strip is left
            // behind.
            if (recent.isNotEmpty()) {
                Row(
                    Modifier.Companion.fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Companion.Top,
                ) {
                    val it: Iterator<Any?> = recent.iterator()
                    while (it.hasNext()) {
                        // The cast always holds because recent is a List<String>.
                        val rn: String = it.next() as String
                        // A chip is highlighted only when its text equals the current description
                        // exactly, case included. Tapping it replaces the whole description rather
                        // than appending.
                        Box(
                            Modifier.Companion.height(44.dp).clip(
                                RoundedCornerShape(
                                    22.dp
                                )
                            ).background(
                                if (rn == whatState.value) Color(
                                    0xFFF2A33A
                                ) else Color(0xFF394149)
                            ).clickable { whatState.value = rn }
                                .padding(horizontal = 16.dp),
                            contentAlignment = Alignment.Companion.Center,
                        ) {
                            Text(
                                rn,
                                color = if (rn == whatState.value) Color(0xFF2A1A00) else Color.Companion.White,
                                fontSize = 15.sp, fontWeight = FontWeight.Companion.Bold, maxLines = 1
                            )
                        }
                    }
                }
            }
            Row(
                Modifier.Companion,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Companion.CenterVertically,
            ) {
                Text(
                    "PRICE",
                    color = Color(0xFFB8C4CF), fontSize = 13.sp, fontWeight = FontWeight.Companion.Bold
                )
                // Weight 1 gives the price box all the row width left after the label, and
                // CenterEnd right-aligns the amount like a till display.
                Box(
                    Modifier.Companion.weight(1.0f).height(52.dp).clip(RoundedCornerShape(10.dp))
                        .background(Color.Companion.White).padding(horizontal = 14.dp),
                    contentAlignment = Alignment.Companion.CenterEnd,
                ) {
                    // Locale.US forces a dot separator, so 7.5 renders as "$7.50" whatever the
                    // device locale.
                    Text(
                        "$" + String.format(Locale.US, "%.2f", amount),
                        color = Color(0xFF17202B),
                        fontSize = 28.sp, fontWeight = FontWeight.Companion.ExtraBold
                    )
                }
            }
            // Two rows of six keys. "00" appends two zeros in a single tap.
            for (keys: List<String> in listOf(
                listOf(
                    "1",
                    "2",
                    "3",
                    "4",
                    "5",
                    "6"
                ), listOf("7", "8", "9", "0", "00", "⌫")
            )) {
                Row(
                    Modifier.Companion.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Companion.Top,
                ) {
                    for (k in keys) {
                        SqButton(
                            {
                                // Backspace removes the last character, and dropLast on an empty
                                // string simply yields an empty string. Other keys append their
                                // raw text with no length cap or leading-zero trimming here, so
                                // "12" followed by "00" becomes "1200".
                                digitsState.value =
                                    if (k == "⌫") digitsState.value.dropLast(1) else digitsState.value + k
                            },
                            Modifier.Companion.weight(1.0f).height(58.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(if (k == "⌫") 0xFF526A80 else 0xFF1B5A95),
                            ),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Text(k)
                        }
                    }
                }
            }
            Row(
                Modifier.Companion.fillMaxWidth().padding(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Companion.Top,
            ) {
                // Cancel is passed straight through, so closing the dialog is left entirely to the
                // caller.
                SqButton(
                    cancel,
                    Modifier.Companion.weight(1.0f).height(62.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF394149)),
                ) {
                    Text("CANCEL")
                }
                // The action is rebuilt only when amount, db or done change, so a tap uses the
                // amount from the latest recomposition instead of a stale captured value.
                val add = remember(amount, db, done) {
                    OpenFoodAddAction(max, amount, askMgrState, db, done, whatState)
                }
                // While ok is false the button stays disabled and takes the dimmed green and grey
                // colours, but its label still shows the prompt text.
                SqButton(
                    add,
                    Modifier.Companion.weight(2.0f).height(62.dp),
                    enabled = ok,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF12A83E),
                        disabledContainerColor = Color(0xFF2B4A36),
                        disabledContentColor = Color(0xFFD0D8E0),
                    ),
                    content = { OpenFoodAddLabel(ok, amount, whatState)(this) },
                )
            }
        }
    }
}
