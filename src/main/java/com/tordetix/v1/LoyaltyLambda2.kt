/*
 * Click handler that writes a fixed pair of values into two shared MutableState slots, with
 * classId choosing the pair. Most branches just set both states directly, branches 7, 11 and 18 go
 * through helper functions, and branches 9, 10, 15 and 16 read the current values first. Both
 * states are typed Any?, so each branch relies on its caller supplying states of the matching
 * type: LocalDate in both for 9 and 10, and an OpenOrder or null in first for 15 and 16.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import java.time.LocalDate

internal class LoyaltyLambda2(
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                first.value = null
                second.value = ""
                return
            }

            1 -> {
                first.value = true
                second.value = ""
                return
            }

            2 -> {
                first.value = false
                second.value = ""
                return
            }

            3 -> {
                first.value = ""
                second.value = ""
                return
            }

            4 -> {
                first.value = ""
                second.value = null
                return
            }

            5 -> {
                first.value = true
                second.value = ""
                return
            }

            6 -> {
                first.value = false
                second.value = ""
                return
            }

            7 -> {
                first.value = ""
                // Only first is assigned here; second is handed to setGiftCardsDialogValue
                // together with 3.
                setGiftCardsDialogValue(
                    second,
                    3
                )
                return
            }

            8 -> {
                first.value = ""
                second.value = "PHONE"
                return
            }

            9 -> {
                // Move the start date forward; push the end date along if it falls behind
                first.value = (first.value as LocalDate).plusDays(1)
                // Example: if start and end are the same day, start moves one day later and this
                // check pulls end up to it, so end never trails start after this branch.
                if ((second.value as LocalDate).compareTo(first.value as LocalDate) < 0) {
                    second.value = first.value as LocalDate
                }
                return
            }

            10 -> {
                // Start steps back one day only while it is strictly after end. When start equals
                // end nothing changes, so start never goes below end.
                if ((first.value as LocalDate).compareTo(second.value as LocalDate) > 0) {
                    first.value = (first.value as LocalDate).minusDays(1)
                }
                return
            }

            11 -> {
                // first is replaced with the negation of whatever getOrdersRecallPanelFlag returns
                // for it, and second is cleared to null.
                first.value = !getOrdersRecallPanelFlag(first)
                second.value = null
                return
            }

            12 -> {
                first.value = true
                second.value = ""
                return
            }

            13 -> {
                first.value = ""
                second.value = true
                return
            }

            14 -> {
                first.value = null
                second.value = null
                return
            }

            // A null first leaves second untouched; otherwise the same OpenOrder object is stored
            // in second.
            15 -> {
                (first.value as OpenOrder?)?.let { second.value = it }
                return
            }

            // Same as 15, but only an order whose status is exactly "CLOSED" is copied; any other
            // status leaves second unchanged.
            16 -> {
                (first.value as OpenOrder?)?.let { order ->
                    if (order.status == "CLOSED") order else null
                }?.let { second.value = it }
                return
            }

            17 -> {
                first.value = ""
                second.value = true
                return
            }

            18 -> {
                // first goes through setCashierShiftDialogFlag with false instead of a direct
                // assignment, while second is set directly.
                setCashierShiftDialogFlag(first, false)
                second.value = false
                return
            }

            19 -> {
                first.value = "FINALIZE"
                second.value = ""
                return
            }

            20 -> {
                first.value = ""
                second.value =
                    "Not paired: pick another station name (Station settings > Station name), then pair again"
                return
            }

            21 -> {
                first.value = null
                second.value = null
                return
            }

            22 -> {
                first.value = false
                second.value = true
                return
            }

            23 -> {
                first.value = null
                second.value = "note"
                return
            }

            24 -> {
                first.value = null
                second.value = ""
                return
            }

            25 -> {
                first.value = "MENU"
                second.value = "ORDER"
                return
            }

            26 -> {
                first.value = null
                second.value = "note"
                return
            }

            27 -> {
                first.value = true
                second.value = ""
                return
            }

            28 -> {
                first.value = true
                second.value = ""
                return
            }

            else -> {
                first.value = ""
                second.value = false
                return
            }
        }
    }
}
