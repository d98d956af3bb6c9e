/*
 * Performs one assignment chosen by variant: most variants copy obj or one of its string fields
 * into state, variant 1 clears state and records an unlock, and variant 2 sets LivePoints.shown.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/**
 * Assigns [obj], or a value read from it, to [state] or to shared state;
 * the variant selects which.
 */
internal class StoreHubFieldSetter(private val obj: JSONObject, private val state: MutableState<Any?>, private val variant: Int) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> state.value = obj.optString("station")
            1 -> {
                // Pairs the order id with the approver token, or an empty string when no token is
                // held.
                state.value = false; FullService.unlock = Pair(obj.optString("id"), Staff.approverToken ?: "") }
            // Prefers an explicit order_points; otherwise state must hold a JSONObject, which goes
            // with order_cents to LivePoints.of.
            2 -> LivePoints.shown = if (obj != null) { if (obj.has("order_points")) obj.optInt("order_points") else LivePoints.of(state.value as JSONObject, obj.optLong("order_cents")) } else 0
            3 -> state.value = obj
            4 -> { state.value = obj }
            5 -> { state.value = obj }
            6 -> { state.value = obj.optString("at"); }
            7 -> state.value = obj
            8 -> state.value = obj
            else -> {
                state.value = obj.optString("name")
            }
        }
    }
}
