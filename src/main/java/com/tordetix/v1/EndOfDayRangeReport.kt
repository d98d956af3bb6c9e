package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.Pair

// Builds the sales report for a date range; shows a fallback text when it fails.
internal suspend fun endOfDayRangeReport(db: TordetixDb, pair: Pair<Long, Long>, rangeReport: MutableState<String?>) {
    // A null exception message becomes "network error", and the fallback still names the range.
    val s = try {
        customRangeReport(db, pair)
    } catch (e: Exception) {
        "SALES REPORT — ${Qr.label(pair)}\n${LiveV2Codec.reportUnavailable(e.message ?: "network error")}"
    }
    rangeReport.value = s
}
