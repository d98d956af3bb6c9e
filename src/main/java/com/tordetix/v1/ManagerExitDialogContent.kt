/*
 * Shows the Exit Program dialog, with a dot indicator, an error line, a PIN pad and Cancel/Confirm
 * buttons, all driven by the shared pin and bad states. Pad entries write pin and clear bad.
 * Reaching four digits, or pressing Confirm, launches Staff.verifyManagerPin on scope with an
 * ExitDialogPinHandler that holds the same two states. A rejection therefore sets bad and empties
 * pin, so the dialog recomposes with the error shown and empty dots, while approval calls
 * approved. Cancel calls cancel directly without any check.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ManagerExitDialogContent(
    private val scope: CoroutineScope,
    private val approved: () -> Unit,
    private val pin: MutableState<String>,
    private val bad: MutableState<Boolean>,
    private val cancel: () -> Unit,
) {
    @Composable
    fun Content() {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = Color(0xFF24292E),
        ) {
            // Kept across recompositions by remember, keyed on scope and approved; it reads
            // pin.value when pressed, so Confirm submits the current entry whatever its length.
            val approveExit: () -> Unit =
                remember(scope, approved) {
                    {
                        scope.launch {
                            Staff.verifyManagerPin(pin.value, ExitDialogPinHandler(approved, pin, bad))
                        }
                    }
                }
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("EXIT PROGRAM", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
                Spacer(Modifier.height(8.dp))
                Text("Manager PIN required to close Tordetix", color = Color.LightGray)
                Spacer(Modifier.height(12.dp))
                // For pin "12" this gives "● ● ○ ○ "; coerceAtLeast keeps the hollow count from
                // going negative if the entry ever has more than four characters.
                Text("● ".repeat(pin.value.length) + "○ ".repeat((4 - pin.value.length).coerceAtLeast(0)), color = Color.White, style = MaterialTheme.typography.headlineMedium)
                if (bad.value) Text("Incorrect manager PIN", color = Color.Red)
                ManagerPinPad(
                    pin.value,
                    // The pad hands on the whole entry; the fourth digit submits it.
                    { entered: String -> pin.value = entered; bad.value = false
                        // Only an entry of exactly four characters submits; shorter ones just
                        // update the indicator.
                        if (entered.length == 4) scope.launch {
                            Staff.verifyManagerPin(entered, ExitDialogPinHandler(approved, pin, bad))
                        }
                    },
                    4,
                )
                Spacer(Modifier.height(5.dp))
                // Equal weights give each button half the row width.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    OutlinedButton(onClick = cancel, modifier = Modifier.weight(1f)) { Text("Cancel") }
                    Button(onClick = approveExit, modifier = Modifier.weight(1f)) { Text("Confirm exit") }
                }
            }
        }
    }
}
