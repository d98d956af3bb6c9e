package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * MANAGER › VOIDS, REFUNDS & DISCOUNTS: the store server's voids, refunds and discounts of every
 * station ([Loyalty.adjustmentsReport]) over the range picked (CUSTOM: a first and a last day),
 * of one kind or one employee, drawn by [AdjustmentsReportDialogLambda]; its Print prints on this
 * station's receipt printer.
 */
@Composable
fun AdjustmentsReportDialog(db: TordetixDb, close: () -> Unit) {
    val report = remember { mutableStateOf<JSONObject?>(null) }
    val range = remember { mutableStateOf("TODAY") }
    val custom = remember { mutableStateOf("") }
    val days = remember { mutableStateOf(dayStart(0) to dayStart(1)) }
    val kind = remember { mutableStateOf("") }
    val printText = remember { mutableStateOf<String?>(null) }
    val picking = remember { mutableStateOf(false) }
    val employee = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    LaunchedEffect(range.value, days.value, kind.value, employee.value) {
        adjustmentsReportLoad(report, error, range, custom, kind, employee, db)
    }
    LaunchedEffect(printText.value) {
        val text = printText.value ?: return@LaunchedEffect
        error.value = withContext(Dispatchers.IO) { OutPaper.print(db, text) }.takeIf { it != "Printed" }.orEmpty()
        printText.value = null
    }
    Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) {
        AdjustmentsReportDialogLambda(SimpleDateFormat("MMM d h:mm a", Locale.US), Color(0xFF394149), close, report, range, custom,
            kind, printText, Color(0xFF1685F8), picking, employee, error).Dialog()
    }
    // CUSTOM: the first day, then the last; the range covers both whole days.
    if (picking.value) DayRangeDialog({ picking.value = false }) { picked ->
        picking.value = false
        days.value = picked
        custom.value = Qr.label(picked)
        range.value = "CUSTOM"
    }
}
