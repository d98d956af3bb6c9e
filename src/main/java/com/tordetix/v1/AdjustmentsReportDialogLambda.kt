/*
 * Renders a full-screen dialog that reports voids, refunds and discounts. All of its state lives
 * in the MutableState holders passed to the constructor. The chip rows write the range, kind and
 * employee filters. The report JSON and the error text are only read here, never set, so whoever
 * shares those holders must fill them. Print writes a text rendering into printTextState, and the
 * custom-range button only raises pickingState, leaving the choice of dates to whoever watches
 * that flag.
 */
package com.tordetix.v1

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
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
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

/**
 * Keeps no state of its own: each field is a shared holder or a color, so writing any holder
 * recomposes the dialog with current values. mid is the idle button color and blue marks the
 * selected chip.
 */
class AdjustmentsReportDialogLambda(

    private val timeFormat: SimpleDateFormat,
    private val mid: Color,
    private val onClose: () -> Unit,
    private val reportState: MutableState<JSONObject?>,
    private val rangeState: MutableState<String>,
    private val customState: MutableState<String>,
    private val kindState: MutableState<String>,
    private val printTextState: MutableState<String?>,
    private val blue: Color,
    private val pickingState: MutableState<Boolean>,
    private val employeeState: MutableState<String>,
    private val errorState: MutableState<String>

) {

    /**
     * Public entry point: a rounded dark surface that fills the parent minus a 16dp margin, with
     * Content inside it.
     */
    @Composable
    fun Dialog() {
        Surface(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            shape = RoundedCornerShape(12.dp),
            color = Color(0xFF1B2733),
        ) {
            Content()
        }
    }

    @Composable
    private fun Content() {
        val modifier = Modifier
            .fillMaxSize()
            .padding(14.dp)
        val spacing = 8.dp
        val spacing6 = 6.dp
        // Read once per composition so the Print button's enabled flag, the employee chips and the
        // table all use the same report; the Print click handler re-reads reportState at click
        // time instead.
        val report = reportState.value
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "VOIDS, REFUNDS & DISCOUNTS",
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    text = "all stations",
                    color = Color.LightGray
                )
                // A weighted spacer takes up the free width, which pushes Print and Close to the
                // right edge of the title row.
                Spacer(Modifier.weight(1f))
                // Print is disabled while no report is loaded, and the handler checks for null
                // again in case the report was cleared before the click ran.
                Button(
                    onClick = {
                        val current = reportState.value
                        if (current != null) {
                            // The printout has the title, then the range line, then the kind line
                            // only if a kind is chosen, then the report JSON indented by two
                            // spaces. For range "TODAY" with a blank kind it is the title, "TODAY"
                            // and the JSON; with range "CUSTOM" the second line is customState's
                            // text instead.
                            printTextState.value = buildString {
                                appendLine("VOIDS, REFUNDS & DISCOUNTS")
                                appendLine(if (rangeState.value == "CUSTOM") customState.value else rangeState.value)
                                if (kindState.value.isNotBlank()) appendLine(kindState.value)
                                append(current.toString(2))
                            }
                        }
                    },
                    enabled = report != null,
                    colors = ButtonDefaults.buttonColors(containerColor = mid)
                ) { Text("Print") }
                Spacer(Modifier.width(spacing))
                OutlinedButton(onClick = { onClose() }) { Text("Close") }
            }
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(spacing6),
                verticalAlignment = Alignment.Top
            ) {
                // Preset range chips: a tap stores the label itself in rangeState, and the chip
                // turns blue when rangeState equals it. Picking a preset leaves customState as it
                // was.
                for (r in listOf("TODAY", "YESTERDAY", "LAST 7 DAYS", "THIS MONTH")) {
                    Button(
                        onClick = {
                            rangeState.value = r
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (rangeState.value == r) {
                                blue
                            } else {
                                mid
                            }
                        )
                    ) { Text(r) }
                }
                // This button only sets pickingState; it never sets rangeState to "CUSTOM", so it
                // turns blue only after something else stores that value.
                Button(
                    onClick = { pickingState.value = true },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (rangeState.value == "CUSTOM") {
                            blue
                        } else {
                            mid
                        }
                    )
                ) {
                    // Shows the chosen custom range once one is picked
                    Text(if (rangeState.value == "CUSTOM" && customState.value.isNotBlank()) customState.value else "CUSTOM")
                }
            }
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(spacing6),
                verticalAlignment = Alignment.Top
            ) {
                // The leading empty-string entry is the chip that clears the kind filter, so its
                // button has an empty label; Print omits the kind line when this chip is selected.
                for (k in listOf("") + AdjustmentsReport.KINDS) {
                    Button(
                        onClick = {
                            kindState.value = k
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (kindState.value == k) {
                                blue
                            } else {
                                mid
                            }
                        )
                    ) { Text(k) }
                }
            }
            // Employee names come from the report's "employees" array; with no report or no such
            // array the list is empty.
            val employees: List<String> = if (report == null) emptyList() else report.optJSONArray("employees").let { arr ->
                when {
                    arr == null -> emptyList()
                    else -> (0 until arr.length()).map { arr.getString(it) }
                }
            }
            // The row also appears when only a selection exists, so a chosen employee can still be
            // cleared after a new report drops that name.
            if (employees.isNotEmpty() || employeeState.value.isNotBlank()) {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(spacing6),
                    verticalAlignment = Alignment.Top
                ) {
                    // Options are the empty clear-filter chip, then the report's names plus the
                    // current selection, with blanks dropped and duplicates removed in first-seen
                    // order. For names ["A","B","A"] and selection "C" the chips are "", "A", "B",
                    // "C".
                    for (name in listOf("") + (employees + employeeState.value).filter { it.isNotBlank() }.toSet()) {
                        Button(
                            onClick = {
                                employeeState.value = name
                            },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (employeeState.value == name) {
                                    blue
                                } else {
                                    mid
                                }
                            )
                        ) { Text(name) }
                    }
                }
            }
            // The error shows in amber whenever it is non-blank, even next to a loaded report.
            if (errorState.value.isNotBlank()) {
                Text(
                    text = errorState.value,
                    color = Color(0xFFFFD27F),
                    fontWeight = FontWeight.Bold
                )
            }
            // The loading text shows only while there is neither a report nor an error, so an
            // error replaces it.
            if (report == null && errorState.value.isBlank()) {
                Text(
                    text = "Loading\u2026",
                    color = Color.White
                )
            }
            if (report != null) {
                // If "by_kind" is missing, an empty object stands in, so every card below shows 0.
                val byKind = report.optJSONObject("by_kind") ?: JSONObject()
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.Top
                ) {
                    // One card per entry of AdjustmentsReport.KINDS, in that order, whatever keys
                    // by_kind holds; a missing kind object or a missing "count" both display 0.
                    for (k in AdjustmentsReport.KINDS) {
                        val b = byKind.optJSONObject(k)
                        Surface(
                            shape = RoundedCornerShape(spacing),
                            color = Color(0xFF243545),
                        ) {
                            Column(Modifier.padding(horizontal = 10.dp, vertical = spacing6)) {
                                Text(
                                    text = k,
                                    color = Color.LightGray,
                                    style = MaterialTheme.typography.labelMedium
                                )
                                Text(
                                    text = "${b?.optInt("count") ?: 0}",
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = spacing6),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Column widths are weights relative to their sum of 8.7, so TIME gets 1/8.7
                    // of the row and REASON 1.4/8.7. The rows below are single text lines and do
                    // not follow these columns.
                    val headers = listOf(
                        "TIME" to 1f,
                        "ORDER" to 0.6f,
                        "TYPE" to 1f,
                        "ITEM / PAYMENT" to 1.3f,
                        "AMOUNT" to 0.7f,
                        "REASON" to 1.4f,
                        "EMPLOYEE" to 0.9f,
                        "APPROVED" to 0.9f,
                        "STATION" to 0.9f,
                    )
                    for ((h, w) in headers) {
                        Text(
                            text = h,
                            modifier = Modifier.weight(w),
                            color = Color.LightGray,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
                HorizontalDivider(color = Color.DarkGray)
                val rows = AdjustmentsReport.rows(report)
                // The weight makes the list take only the height left in the Column and scroll
                // inside it, so it does not push the header rows off screen.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    // created_at is read as epoch seconds, converted to milliseconds and formatted
                    // with timeFormat. If created_at is missing, optLong returns 0.
                    items(rows) { row ->
                        Text(
                            text = timeFormat.format(Date(row.optLong("created_at") * 1000L)) + "  " + row.toString(),
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}
