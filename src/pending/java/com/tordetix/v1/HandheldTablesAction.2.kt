package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// Click actions: kinds 0-3 close the action menu and start picking a destination for the table;
// any other kind takes the gift card's number and moves its dialog to step 2.
internal class HandheldTablesAction(private val obj: JSONObject?, private val state: MutableState<Any?>, private val mode: MutableState<String>, private val target: MutableState<Any?>, private val kind: Int) : Function0<Unit> {
    /**
     * Kinds 0-3 differ only in the mode string. Any other kind needs a non-null obj holding
     * "card_no", or it throws.
     */
    override fun invoke() {
        when (kind) { 0 -> { state.value = null; mode.value = "TOTABLE"; target.value = obj }
            1 -> { state.value = null; mode.value = "MOVE"; target.value = obj }
            2 -> { state.value = null; mode.value = "MERGE"; target.value = obj }
            3 -> { state.value = null; mode.value = "COMBINE"; target.value = obj }
            else -> { state.value = obj!!.getString("card_no"); mode.value = ""; target.value = 2 } }
    }
}
