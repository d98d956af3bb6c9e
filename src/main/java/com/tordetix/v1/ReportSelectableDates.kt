package com.tordetix.v1

import androidx.compose.material3.SelectableDates

/**
 * The report calendar never offers a future day.
 */
class ReportSelectableDates(private val today: Long) : SelectableDates {
    /**
     * The limit is inclusive, so today stays selectable and anything later is refused.
     */
    override fun isSelectableDate(utcTimeMillis: Long): Boolean = utcTimeMillis <= today
}
