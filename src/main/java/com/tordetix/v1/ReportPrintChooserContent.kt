/*
 * Shows a dialog for printing a report text on a receipt printer. `ReportPrintChooser` builds the
 * list of printers whose role is "Receipt", remembers the selected printer id (-1 when none is
 * chosen) and a status string, and passes them to `ReportPrintChooserContent`. The content shows
 * one of three layouts depending on how many printers exist. Its Print button launches
 * `printReport` with the chosen printer and the status state, and the dialog shows that status
 * whenever it is not blank.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Holds the state objects remembered by `ReportPrintChooser`; writing `printerId` or `status`
 * recomposes this content.
 */
private class ReportPrintChooserContent(
    private val printers: List<PrinterConfig>,
    private val printerId: androidx.compose.runtime.MutableState<Long>,
    private val status: androidx.compose.runtime.MutableState<String>,
    private val onClose: () -> Unit,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val db: TordetixDb,
    private val report: String
) {
    @Composable
    operator fun invoke() {
        Surface(
            color = Color(0xFF26313A),
            shape = RoundedCornerShape(14.dp)
        ) {
            Column(modifier = Modifier.padding(22.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text("PRINT REPORT", fontWeight = FontWeight.Bold, color = Color.White, style = MaterialTheme.typography.headlineSmall)
                // Three cases: with no printers a hint is shown and Print is disabled; with more
                // than one, a list lets the user pick; with exactly one, it is just named and used
                // without any pick.
                if (printers.isEmpty()) {
                    Text("No receipt printer on this station. Add one in Back Office > Devices.", color = Color(0xFFFFC1AF))
                } else if (printers.size > 1) {
                    Text("SELECT RECEIPT PRINTER", fontWeight = FontWeight.Bold, color = Color.White)
                    // The list is capped at 210 dp and scrolls, so a long list cannot push the
                    // buttons out of the dialog.
                    Column(modifier = Modifier.heightIn(max = 210.dp).verticalScroll(rememberScrollState())) {
                        printers.forEach { config ->
                            OutlinedButton(
                                onClick = remember(config) { { printerId.value = config.id } },
                                modifier = Modifier.fillMaxWidth().height(56.dp),
                                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.White)
                            ) {
                                // The selected printer shows in bold; at first none is bold,
                                // because `printerId` starts at -1.
                                Text(config.name, fontWeight = if (printerId.value == config.id) FontWeight.Bold else FontWeight.Normal)
                            }
                        }
                    }
                } else {
                    Text("Prints on ${printers[0].name}", color = Color.White)
                }
                Text("To print on a regular office printer or save a PDF, open the report in Back Office.", color = Color.LightGray, style = MaterialTheme.typography.bodySmall)
                if (status.value.isNotBlank()) Text(status.value, color = Color(0xFFFFD38A))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(modifier = Modifier.weight(1f).height(60.dp), onClick = onClose) { Text("Cancel") }
                    // `printerId` is not a remember key because the lambda reads `printerId.value`
                    // when clicked. With a single printer, nothing is selected, so the fallback to
                    // the first one picks it.
                    Button(modifier = Modifier.weight(1f).height(60.dp), enabled = printers.isNotEmpty(), onClick = remember(printers, scope, db, report) {
                        {
                            // Use the selected printer, or the first one when none is selected
                            val p = printers.firstOrNull { it.id == printerId.value } ?: printers.firstOrNull()
                            // Printing runs in the dialog's composition scope, which
                            // `rememberCoroutineScope` cancels when the dialog leaves composition.
                            if (p != null) scope.launch { printReport(db, report, p, status) }
                        }
                    }) { Text("Print report") }
                }
            }
        }
    }
}

/** Prints [report] on one of this station's receipt printers. */
@Composable
fun ReportPrintChooser(db: TordetixDb, report: String, onClose: () -> Unit) {
    // This is remembered without keys, so the list is read once while the dialog is shown. The
    // role match ignores case.
    val printers = remember { db.printers().filter { it.role.equals("Receipt", ignoreCase = true) } }
    // -1 stands for "nothing selected".
    val printerId = remember { mutableStateOf(-1L) }
    val status = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // A new content object is built on each recomposition and invoked at once.
    Dialog(onDismissRequest = onClose) { ReportPrintChooserContent(printers, printerId, status, onClose, scope, db, report)() }
}
