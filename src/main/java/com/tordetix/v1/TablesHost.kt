package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate

// The host stand's reservations and waitlist screen: loading the day it shows.

/** Loads the host-stand day [date] (when blank, today moved on by [dayOffset] days) into [d]. */
@Suppress("UNCHECKED_CAST")
suspend fun hostDialogLoad(db: TordetixDb, date: String, dayOffset: MutableIntState, d: MutableState<*>) {
    val day = date.ifBlank { LocalDate.now().plusDays(dayOffset.intValue.toLong()).toString() }
    (d as MutableState<Any?>).value = withContext(Dispatchers.IO) { HostStand.day(db, day) }
}
