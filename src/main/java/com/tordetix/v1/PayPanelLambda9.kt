/*
 * Builds a payment keypad panel: a dark Surface of bounded width that hosts a column with a header
 * showing the method and amount due, the entered amount, a 4×3 key grid, and CLEAR and PAY
 * buttons. The Surface draws that column by constructing this same class again with classId 1. The
 * panel itself writes no state. Key presses go to handlers built by tablesLambda, CLEAR calls
 * payState.clear(), and PAY runs a handler built by payAction, which is handed paid. methodState
 * is read during composition, so a change to its value redraws the header.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// classId 0 renders the panel surface, any other value its keypad content
internal class PayPanelLambda9(
    private val remaining: Double,

    private val methodState:
    androidx.compose.runtime.MutableState<String>,

    private val raw: Double,
    private val payState: PayState,
    private val paid: () -> Unit,
    private val resolvedMethod: String,
    private val applied: Double,
    private val canPay: Boolean,
    private val classId: Int
) {

    @Composable
    operator fun invoke() {
        when (classId) {

            // The outer shell takes 46% of the parent's width, clamped to 270–340 dp. An 800 dp
            // parent gives 340 dp and a 500 dp parent gives 270 dp. Its content passes every
            // argument through unchanged except classId, which becomes 1 to select the inner
            // branch below.
            0 -> {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth(0.46f)
                        .widthIn(
                            min = 270.dp,
                            max = 340.dp
                        ),
                    shape = RoundedCornerShape(14.dp),
                    color = Color(0xFF1D2935),

                    content = {
                        PayPanelLambda9(
                            remaining,
                            methodState,
                            raw,
                            payState,
                            paid,
                            resolvedMethod,
                            applied,
                            canPay,
                            1
                        )()
                    }
                )
            }

            else -> {
                // This inner content is reached only when classId is not 0. It stacks its children
                // with 8 dp gaps, inside 12 dp side padding and 14 dp top and bottom padding.
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 14.dp),
                    verticalArrangement =
                    Arrangement.spacedBy(8.dp)
                ) {

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement =
                        Arrangement.SpaceBetween,
                        verticalAlignment =
                        Alignment.CenterVertically
                    ) {
                        // removePrefix drops a leading X: only when one is present. Both X:CARD
                        // and CARD therefore show as CARD • CUSTOM.
                        Text(
                            methodState.value
                                .removePrefix("X:") + " • CUSTOM",
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )

                        // No explicit Locale is passed here, so the decimal separator follows the
                        // device's default locale. Under a US locale, remaining 20 shows as DUE
                        // $20.00.
                        Text(
                            String.format(
                                "DUE $%.2f",
                                remaining
                            ),
                            color = Color(0xFF8CFFAB),
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // This white box shows raw in the headline style of PayPanelAmountLambda's
                    // classId 0 branch, so raw 12.5 appears as $12.50.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        color = Color.White,

                        content = {
                            PayPanelAmountLambda(
                                raw,
                                0
                            )()
                        }
                    )

                    // Four rows of three keys in a fixed order: digits 1 to 9, then C, 0 and ⌫. C
                    // and ⌫ get a slate fill and every other key gets blue.
                    listOf(
                        listOf("1","2","3"),
                        listOf("4","5","6"),
                        listOf("7","8","9"),
                        listOf("C","0","⌫")
                    ).forEach { nums ->

                        Row(
                            modifier =
                            Modifier.fillMaxWidth(),

                            horizontalArrangement =
                            Arrangement.spacedBy(5.dp),

                            verticalAlignment =
                            Alignment.Top
                        ) {
                            // Each key takes weight 1f, so the three keys in a row share its width
                            // equally. The click handler comes from tablesLambda(17, payState,
                            // key) and the label from loyaltyContent(key, 18), and both are built
                            // again for each key on every composition.
                            nums.forEach { key ->

                                Button(
                                    onClick = tablesLambda(
                                        17,
                                        payState,
                                        key
                                    ),
                                    modifier =
                                    Modifier
                                        .weight(1f)
                                        .height(64.dp),
                                    shape =
                                    RoundedCornerShape(9.dp),
                                    contentPadding =
                                    PaddingValues(0.dp),
                                    colors =
                                    ButtonDefaults.buttonColors(
                                        containerColor =
                                        if (key == "C" || key == "⌫")
                                            Color(0xFF526A80)
                                        else
                                            Color(0xFF1B5590)
                                    ),

                                    content =
                                    loyaltyContent(
                                        key,
                                        18
                                    )
                                )
                            }
                        }
                    }

                    // CLEAR takes weight 1 and PAY takes weight 1.4. PAY therefore gets 1.4/2.4,
                    // about 58%, of the width left after the 6 dp gap.
                    Row(
                        modifier =
                        Modifier.fillMaxWidth(),

                        horizontalArrangement =
                        Arrangement.spacedBy(6.dp),

                        verticalAlignment =
                        Alignment.Top
                    ) {

                        // Calls payState.clear() directly rather than going through a per-key
                        // handler.
                        OutlinedButton(
                            onClick = { payState.clear() },
                            modifier =
                            Modifier
                                .weight(1f)
                                .height(54.dp),

                            content = {
                                Text("CLEAR")
                            }
                        )

                        // The handler is built from payState, paid, resolvedMethod, applied and
                        // raw on each composition. PAY is enabled only when canPay is true and
                        // both raw and applied are positive. With remaining at 20.00, applied
                        // 20.0005 still passes the check against 20.001, while 20.01 disables the
                        // button.
                        Button(
                            onClick = payAction(
                                payState,
                                paid,
                                resolvedMethod,
                                applied,
                                raw
                            ),

                            modifier =
                            Modifier
                                .weight(1.4f)
                                .height(54.dp),

                            // small tolerance so rounding does not block paying the exact amount due
                            enabled =
                            canPay &&
                                    raw > 0.0 &&
                                    applied > 0.0 &&
                                    applied <= remaining + 0.001,

                            colors =
                            ButtonDefaults.buttonColors(
                                containerColor =
                                PayGreen
                            ),

                            content = {
                                Text("PAY")
                            }
                        )
                    }
                }
            }
        }
    }
}
