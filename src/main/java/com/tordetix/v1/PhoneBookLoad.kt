/*
 * Clears the `at` and `err` texts, then fetches the phone book on the IO dispatcher and converts
 * the result with `rows` back on the caller's context. On any failure, `err` gets the formatted
 * message and `slots` keeps its previous value.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reload the phone-book. */
suspend fun loadPhoneBook(at: MutableState<String>, err: MutableState<String>, db: TordetixDb, date: LocalDate, party: MutableIntState, slots: MutableState<List<List<String?>>?>) {
    at.value = ""
    err.value = ""
    try {
        slots.value = rows(withContext(Dispatchers.IO) {
            fetchPhoneBook(db, date, party)
        })
    } catch (e: Throwable) {
        err.value = FullService.error(e)
    }
}
