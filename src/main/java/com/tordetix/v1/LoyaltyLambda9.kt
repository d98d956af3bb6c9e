/*
 * Packs three small state updates into one callback chosen by classId. reset sets slots 0 and 4
 * false and empties slots 1-3, and prepareDeposit copies slot0 into slot1 and slot2 into slot3 and
 * sets slot4 to "DEPOSIT". Any other classId builds report text into slot4. Slots are cast per
 * action, so the states passed in must follow the order each action expects.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlin.text.isBlank
import org.json.JSONObject

class LoyaltyLambda9(private val slot0: MutableState<*>, private val slot1: MutableState<*>, private val slot2: MutableState<*>, private val slot3: MutableState<*>, private val slot4: MutableState<*>, private val classId: Int) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> reset()
            1 -> prepareDeposit()
            else -> refreshReport()
        }
    }
    private fun reset() {
        (slot0 as MutableState<Boolean>).value = false
        (slot1 as MutableState<String>).value = ""
        (slot2 as MutableState<String>).value = ""
        (slot3 as MutableState<String>).value = ""
        (slot4 as MutableState<Boolean>).value = false
    }
    private fun prepareDeposit() {
        (slot1 as MutableState<String>).value = (slot0 as MutableState<String>).value
        (slot3 as MutableState<String>).value = (slot2 as MutableState<String>).value
        (slot4 as MutableState<String>).value = "DEPOSIT"
    }
    private fun refreshReport() {
        val report = (slot0 as MutableState<JSONObject?>).value
        // A null report leaves the output text unchanged.
        if (report != null) {
            var rangeLabel: String? = (slot1 as MutableState<String>).value
            // The range label is slot1's value, replaced by Qr.label of the pair only when slot1
            // is "CUSTOM" and a pair is set; with range "WEEK" and a blank slot3, the header is
            // "VOIDS, REFUNDS & DISCOUNTS • WEEK".
            if ((slot1 as MutableState<String>).value == "CUSTOM" && (slot2 as MutableState<Pair<String, String>?>).value != null) {
                rangeLabel = (slot2 as MutableState<Pair<String, String>?>).value?.let { Qr.label(it) } ?: (slot1 as MutableState<String>).value
            }
            (slot4 as MutableState<String?>).value = AdjustmentsReport.text(report, "VOIDS, REFUNDS & DISCOUNTS • ${rangeLabel}${if ((slot3 as MutableState<String>).value.isBlank()) "" else " • ${AdjustmentsReport.label((slot3 as MutableState<String>).value)}"}")
        }
    }
}
