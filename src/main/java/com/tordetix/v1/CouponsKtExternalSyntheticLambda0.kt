/*
 * Wraps a callback with one step chosen by classId: either a guard that skips the call while a
 * busy flag is set, or a reset of the state before calling. Guards that cast state.value to
 * Boolean throw on null or non-Boolean values, but the helper checks below compare with true, so
 * null counts as idle. Case 2 differs: a click while busy clears the flag instead of calling, so a
 * second click is needed.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import com.tordetix.v1.ComposableSingletons.LiveChecksV2Kt

class CouponsKtExternalSyntheticLambda0(
    private val function: () -> Unit,
    private val state: MutableState<Any?>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> if (!AppInfo.`CouponDialog$lambda$13`(state)) function()
            1 -> {
                // Cases 1, 4, 10, 11 and 12 all empty the state before calling, so the value is
                // blank when the callback runs.
                state.value = ""
                function()
            }
            2 -> if (state.value as Boolean) state.value = false else function()
            3 -> if (!(state.value as Boolean)) function()
            4 -> {
                state.value = ""
                function()
            }
            5 -> if (!LiveChecksV2Kt.`LiveChecksV2Dialog$lambda$285`(state)) function()
            6 -> if (!(state.value as Boolean)) function()
            7 -> if (!LiveChecksV2Kt.`LiveChecksV2Dialog$lambda$285`(state)) function()
            8 -> {
                state.value = null
                function()
            }
            9 -> if (!(state.value as Boolean)) function()
            10 -> {
                state.value = ""
                function()
            }
            11 -> {
                state.value = ""
                function()
            }
            12 -> {
                state.value = ""
                function()
            }
            13 -> if (!Offers.`MealPlanSellDialog$lambda$10`(state)) function()
            14 -> {
                // Case 14 sets the flag to false before the callback runs, so code inside it reads
                // the flag as idle.
                state.value = false
                function()
            }
            15 -> if (!TablesKt.`MyCardTipsDialog$lambda$332`(state)) function()
            16 -> if (!(state.value as Boolean)) function()
            17 -> if (!TablesKt.`MyCardTipsDialog$lambda$332`(state)) function()
            // A pending value is cleared first; only an empty state closes.
            18 -> if (state.value != null) state.value = null else function()
            19 -> if (!(state.value as Boolean)) function()
            20 -> if (!(state.value as Boolean)) function()
            21 -> if (!(state.value as Boolean)) function()
            else -> {
                // The fallback sets the web screen flag to false through the Qr helper, then
                // calls.
                Qr.`WebScreenDevice$lambda$25`(state, false)
                function()
            }
        }
    }
}

// The dialogs' flags as the guards above read and set them (compiled delegated-state accessors).

/** The live-checks lab's busy flag. */
fun LiveChecksV2Kt.`LiveChecksV2Dialog$lambda$285`(state: MutableState<Any?>): Boolean = state.value == true

/** The meal plan sale's busy flag. */
fun Offers.`MealPlanSellDialog$lambda$10`(state: MutableState<Any?>): Boolean = state.value == true

/** The web screen's flag, set. */
fun Qr.`WebScreenDevice$lambda$25`(state: MutableState<Any?>, value: Boolean) { state.value = value }

object TablesKt {
    /** MY CARD TIPS' busy flag. */
    fun `MyCardTipsDialog$lambda$332`(state: MutableState<Any?>): Boolean = state.value == true
}
