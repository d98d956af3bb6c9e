/*
 * Coupon form of the loyalty pick: turns a typed code into the chosen entry, then sets busy and
 * calls function(item).
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class CouponLoyaltyPick(private val function: (JSONObject) -> Unit, private val item: JSONObject, private val state: MutableState<Boolean>) : (String) -> Unit {
    /**
     * Code "A1" gives {"id":"cp:A1","coupon_code":"A1"}.
     */
    override fun invoke(code: String) { Loyalty.chosen = JSONObject().put("id", "cp:$code").put("coupon_code", code); Offers.setLoyaltyDialogBusy(state, true); function(item) }
}
