/*
 * Lists this station's cashier shifts on the left and shows one report text on the right, with
 * printing and closing underneath. Tapping a shift or ALL STATIONS writes a heading into title and
 * the report into reportText, which the right-hand pane reads. PRINT works on whatever text is
 * showing and reports its outcome in printed.
 */
package com.tordetix.v1

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * CASHIER SHIFT REPORTS (manager tools): this station's cashier shifts, newest first; one picked
 * shows its drawer report ([ShiftReportsLauncher]), ALL STATIONS the store server's shifts of every
 * station (the first commit's [LookSyncAction] kind 5, [shiftReportsAllStations]). PRINT prints the report on this station's receipt printer.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun ShiftReportsDialog(db: TordetixDb, close: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Shifts are read once when the dialog opens; a shift started or ended while it is open does
    // not show until it is reopened.
    val shifts = remember { db.shifts() }
    // Starts as the dialog's heading and is replaced when a shift or ALL STATIONS is picked.
    val title = remember { mutableStateOf("CASHIER SHIFT REPORTS") }
    // While this is blank, no report is drawn and PRINT stays disabled.
    val reportText = remember { mutableStateOf("") }
    // Holds the text OutPaper.print returned for the last print; it is not cleared when another
    // report is picked.
    val printed = remember { mutableStateOf("") }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        Row(Modifier.fillMaxSize().background(Color(0xFF1B2733)).padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Column(Modifier.weight(0.4f).fillMaxHeight().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("CASHIER SHIFTS", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                // The unchecked casts, allowed by the function's @Suppress, pass these String
                // states where Any? states are taken; the dialog reads them back as strings.
                Button(LookSyncAction(5, scope, db, reportText as MutableState<Any?>, title as MutableState<Any?>), Modifier.fillMaxWidth()) { Text("ALL STATIONS") }
                if (shifts.isEmpty()) Text("No cashier shifts on this station", color = Color.LightGray)
                // The label for shift number 3 is "#3 • " followed by the employee and the status.
                for (s in shifts) OutlinedButton(ShiftReportsLauncher(s, scope, title, db, reportText), Modifier.fillMaxWidth()) {
                    Text("#${s.shiftNo} • ${s.employee} • ${s.status}", color = Color.White)
                }
            }
            Column(Modifier.weight(0.6f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(title.value, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // Weight 1f gives the report all the height left over, so the message and the
                // buttons stay at the bottom.
                Column(Modifier.weight(1f).fillMaxWidth()) { if (reportText.value.isNotBlank()) ReportTextView(reportText.value) }
                if (printed.value.isNotBlank()) Text(printed.value, color = Color(0xFFFFD27F))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Printing runs on the IO dispatcher so the printer call does not block the UI
                    // thread; the text it returns then lands in printed on the main scope.
                    Button({ scope.launch { printed.value = withContext(Dispatchers.IO) { OutPaper.print(db, reportText.value) } } },
                        enabled = reportText.value.isNotBlank()) { Text("PRINT") }
                    OutlinedButton(close) { Text("CLOSE", color = Color.White) }
                }
            }
        }
    }
}
