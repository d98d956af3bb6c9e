/*
 * Composable button that clocks the employee in and opens their session. It builds one
 * ClockInButtonAction and hands it all the shared state holders. The button is disabled while
 * busyClock is true.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

/** Button that punches the employee in and then opens their session. */
@Composable
fun ClockInButton(appScope: CoroutineScope, db: TordetixDb, pin: String, training: Boolean, au: Staff.Auth, busyClock: MutableState<Boolean>, mustClock: MutableState<Pair<String, Staff.Auth?>?>, clockMsg: MutableState<String?>, employee: MutableState<Employees.Employee?>, logged: MutableState<Boolean>, clockPinPending: MutableState<String?>) {
    // The action is rebuilt only when the scope, database, PIN, training flag or Auth changes. The
    // MutableState holders are not keys, so the first ones passed in stay in use.
    val onClick = remember(appScope, db, pin, training, au) {
        ClockInButtonAction(appScope, busyClock, mustClock, clockMsg, employee, logged, clockPinPending, db, au, pin, training)
    }
    // The action sets busyClock to true before it starts, which disables the button at once and
    // blocks repeated taps.
    Button({ onClick() }, Modifier.height(56.dp), enabled = !busyClock.value) { Text("Clock in & open") }
}
