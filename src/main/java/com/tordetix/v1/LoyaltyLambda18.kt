/*
 * Reward-selection handler. It casts its argument by classId: 0 expects a JSONObject level, 1 a
 * Long milestone id, and any other value a String coupon code. It then sets loading on, clears
 * error, records the choice in Loyalty.chosen, and calls submit with base and a LoyaltyLambda31
 * carrying the same classId. Loyalty.chosen is written before submit runs, and an argument of the
 * wrong type throws ClassCastException before any state changes.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class LoyaltyLambda18(
    val submit: Function2<JSONObject, Any?, Unit>,
    val base: JSONObject,
    val loading: MutableState<Boolean>,
    val error: MutableState<String>,
    val onDone: Function0<Unit>,
    val result: MutableState<Boolean>,
    private val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (classId) {
            0 -> {
                val level = p0 as JSONObject
                loading.value = true
                error.value = ""
                Loyalty.chosen = level
                submit(base, LoyaltyLambda31(onDone, loading, result, error, 0))
                return
            }

            1 -> {
                val milestoneId = p0 as Long
                loading.value = true
                error.value = ""
                // Milestone reward: id is prefixed with "ms:"
                Loyalty.chosen = JSONObject().put("id", "ms:$milestoneId").put("milestone_id", milestoneId)
                // For milestone 42, Loyalty.chosen above becomes {"id":"ms:42","milestone_id":42}.
                submit(base, LoyaltyLambda31(onDone, loading, result, error, 1))
                return
            }

            else -> {
                val code = p0 as String
                loading.value = true
                error.value = ""
                // Coupon: id is prefixed with "cp:"
                Loyalty.chosen = JSONObject().put("id", "cp:$code").put("coupon_code", code)
                // For code SAVE5, Loyalty.chosen above becomes
                // {"id":"cp:SAVE5","coupon_code":"SAVE5"}.
                submit(base, LoyaltyLambda31(onDone, loading, result, error, 2))
                return
            }
        }
    }
}
