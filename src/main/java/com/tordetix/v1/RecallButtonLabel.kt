/*
 * Draws a recall tab button's label: the tab name in extra-bold, with an order count below it for
 * the OPEN and PAID TODAY tabs.
 */
package com.tordetix.v1

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.RecallButtonLabel(
    tablesOnly: Boolean,
    t: String,
    compact: Boolean,
    openCount: MutableState<Int>,
    paidCount: MutableState<Int>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Local-table recall shows PAID TODAY as CLOSED TODAY.
        val shownLabel = if (tablesOnly && t == "PAID TODAY") "CLOSED TODAY" else t
        // Compact mode shrinks the label from 17sp to 14sp, and maxLines = 1 keeps the label on a
        // single line.
        Text(shownLabel,
            fontSize = if (compact) 14.sp else 17.sp,
            fontWeight = FontWeight.ExtraBold,
            maxLines = 1)
        // The count is picked from the raw tab name t rather than shownLabel, so the tab shown as
        // CLOSED TODAY still displays paidCount.
        val n = when (t) {
            "OPEN" -> openCount.value
            "PAID TODAY" -> paidCount.value
            else -> null
        }
        // Order count under the OPEN and PAID TODAY labels.
        if (n != null)
            // Only exactly one order gets the singular form; zero reads "0 orders".
            Text(if (n == 1) "1 order" else "$n orders",
                fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1)
    }
}
