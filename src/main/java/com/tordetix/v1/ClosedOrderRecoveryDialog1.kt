/*
 * Draws a two-step dialog for reopening a closed order that has a completed payment. The caller
 * owns the phase, PIN and error state, so the step the user has reached survives recomposition.
 * While the phase is "PIN", a manager PIN pad is shown, and a successful check switches the phase
 * to "VOID". The user then picks REOPEN ONLY, which calls approved with "NONE", or VOID PAYMENT &
 * REOPEN, which calls approved with "VOID". Both steps offer a cancel button that only invokes the
 * cancel callback.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Any phase value other than "PIN", not only "VOID", shows the reopen choices. The dialog never
 * sets the phase back to "PIN" and never clears the error flag on cancel, so the caller resets
 * these states before showing it again.
 */
@Composable
internal fun ClosedOrderRecoveryDialogContent(
    order: OpenOrder,
    scope: CoroutineScope,
    approved: (String) -> Unit,
    cancel: () -> Unit,
    phaseState: MutableState<String>,
    pinState: MutableState<String>,
    badState: MutableState<Boolean>,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The surface takes 44% of the available width, capped at 460dp. On an 800dp screen that
        // is 352dp, and on a 1200dp screen the 528dp share is capped at 460dp.
        Surface(
            shape = RoundedCornerShape(12.dp),
            modifier = Modifier.fillMaxWidth(0.44f).widthIn(max = 460.dp),
            color = Color(0xFF24292E),
            tonalElevation = 10.dp,
        ) {
            Column(
                modifier = Modifier.padding(18.dp),
            ) {
                Text(
                    text = "REOPEN ORDER #" + order.orderNo,
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Spacer(
                    modifier = Modifier.height(8.dp)
                )
                // A manager PIN is required before the reopen choices are shown
                if (phaseState.value == "PIN") {
                    Text(
                        text = "Manager authorization required",
                        color = Color.LightGray,
                    )
                    // A blank PIN shows four hollow placeholders. Otherwise one filled dot appears
                    // per entered character, so a three-digit entry shows three dots and a
                    // six-digit entry shows six.
                    Text(
                        text = if (pinState.value.isBlank()) "\u25cb  \u25cb  \u25cb  \u25cb" else "\u25cf  ".repeat(pinState.value.length),
                        color = Color.White,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                    // The flag stays set after a failed check until a later check succeeds,
                    // because typing new digits only updates pinState.
                    if (badState.value) {
                        Text(
                            text = "Invalid manager PIN",
                            color = Color.Red,
                        )
                    }
                    // Key presses only update pinState. The PIN is checked when the pad's enter
                    // action fires, in a coroutine launched on the caller's scope.
                    ManagerPinPad(
                        pinState.value,
                        { pinState.value = it },
                        48.dp,
                        onEnter = {
                            scope.launch {
                                if (verifyManagerPin(pinState.value)) {
                                    badState.value = false
                                    phaseState.value = "VOID"
                                } else {
                                    // A wrong PIN is cleared, so the next attempt starts from an
                                    // empty entry and the placeholders show again alongside the
                                    // error text.
                                    badState.value = true
                                    pinState.value = ""
                                }
                            }
                        }
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        OutlinedButton(
                            onClick = cancel,
                            modifier = Modifier.weight(1f),
                        ) {
                            Text("CANCEL")
                        }
                        // This runs the same check as the pad's enter action, so either path can
                        // reach the reopen choices.
                        Button(
                            onClick = {
                                scope.launch {
                                    if (verifyManagerPin(pinState.value)) {
                                        badState.value = false
                                        phaseState.value = "VOID"
                                    } else {
                                        badState.value = true
                                        pinState.value = ""
                                    }
                                }
                            },
                            modifier = Modifier.weight(1f),
                        ) {
                            Text("AUTHORIZE")
                        }
                    }
                } else {
                    Text(
                        text = "This closed order has a completed payment.",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = "Do you also want to void the payment?",
                        color = Color.White,
                    )
                    Spacer(
                        modifier = Modifier.height(14.dp)
                    )
                    Text(
                        text = "REOPEN ONLY keeps the existing payment attached. VOID PAYMENT & REOPEN reverses the payment and returns the check to OPEN.",
                        color = Color.LightGray,
                    )
                    Spacer(
                        modifier = Modifier.height(18.dp)
                    )
                    // The string passed to approved tells the caller whether to also void the
                    // payment; "NONE" keeps the existing payment attached.
                    Button(
                        onClick = {
                            approved("NONE")
                        },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF1685F8),
                        ),
                    ) {
                        Text("REOPEN ONLY")
                    }
                    Spacer(
                        modifier = Modifier.height(8.dp)
                    )
                    // This passes "VOID" to ask the caller to reverse the payment as well as
                    // reopen the order.
                    Button(
                        onClick = {
                            approved("VOID")
                        },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFE33D32),
                        ),
                    ) {
                        Text("VOID PAYMENT & REOPEN")
                    }
                    Spacer(
                        modifier = Modifier.height(8.dp)
                    )
                    // Cancel here, as in the PIN step, only calls the callback and leaves the
                    // phase at "VOID" or whatever value it holds.
                    OutlinedButton(
                        onClick = cancel,
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                    ) {
                        Text("CANCEL")
                    }
                }
            }
        }
    }
}
