/*
 * Renders the submit button for splitting one line and, when tapped, runs splitItemSubmit in the
 * given coroutine scope.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
fun SplitItemButton(scope: CoroutineScope, save: suspend () -> JSONObject, line: Line, db: TordetixDb, loaded: (JSONObject) -> Unit, close: () -> Unit, busy: MutableState<Boolean>, msg: MutableState<String?>, picked: SnapshotStateList<String>, ways: MutableIntState, bySeat: MutableState<Boolean>, amount: Int) {
    // The lambda is cached only on scope, save, line, db, loaded and close. picked, ways, bySeat,
    // msg and busy are state holders, so their current values are read when the submit runs, not
    // when the lambda was built.
    val onClick: () -> Unit = remember(scope, save, line, db, loaded, close) { { scope.launch { splitItemSubmit(save, line, picked, loaded, close, ways, bySeat, db, msg, busy) } } }
    // The button stays disabled while busy is true, and splitItemSubmit resets busy to false when
    // it finishes.
    Button(onClick = onClick, enabled = !busy.value, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6A45C7)), content = PartyRowButton(amount, 14).content)
}
