/*
 * Sets one Compose state holder when invoked as a no-argument callback, with classId choosing what
 * it writes: a fixed false, true, null or empty string, a one-day step of a held date, or a flip
 * of a held boolean. Ids 15 to 17 also store the current time in IdleWatch.lastTouch before
 * writing false.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.time.LocalDate

// Callback that updates a single state holder of the host screens; classId selects the update.
internal class HostLambda0(
    private val state: MutableState<Any?>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        // Any id outside 0 to 28 falls through to the else branch, which writes false.
        when (classId) {
            0 -> { state.value = false }
            1 -> { state.value = true }
            2 -> { state.value = false }
            3 -> { state.value = true }
            4 -> { state.value = false }
            5 -> { state.value = null }
            6 -> { state.value = true }
            7 -> { state.value = true }
            8 -> { state.value = "" }
            // Ids 9 and 10 need the holder to contain a non-null LocalDate: id 9 turns day D into
            // D minus one, and id 10 turns it into D plus one.
            9 -> { (state as MutableState<LocalDate>).value = (state as MutableState<LocalDate>).value.minusDays(1L) }
            10 -> { (state as MutableState<LocalDate>).value = (state as MutableState<LocalDate>).value.plusDays(1L) }
            11 -> { state.value = true }
            12 -> { state.value = false }
            13 -> { (state as MutableState<Boolean>).value = true }
            14 -> { state.value = false }
            15 -> { IdleWatch.lastTouch = System.currentTimeMillis(); state.value = false }
            16 -> { IdleWatch.lastTouch = System.currentTimeMillis(); state.value = false }
            17 -> { IdleWatch.lastTouch = System.currentTimeMillis(); state.value = false }
            18 -> { state.value = false }
            19 -> { state.value = false }
            20 -> { state.value = false }
            21 -> { state.value = null }
            22 -> { state.value = null }
            23 -> { state.value = true }
            24 -> { state.value = null }
            25 -> { state.value = true }
            26 -> { state.value = "" }
            // The holder must contain a non-null Boolean: true becomes false, and the next call
            // flips it back.
            27 -> { state.value = !(state.value as Boolean) }
            28 -> { state.value = false }
            else -> { (state as MutableState<Boolean>).value = false }
        }
    }

}
