/*
 * Loyalty pick callback: stores the picked JSON as Loyalty.chosen, sets the dialog busy through
 * Offers, then calls function with item.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class ChosenLoyalty(private val function: (JSONObject) -> Unit, private val item: JSONObject, private val state: MutableState<Boolean>) : (JSONObject) -> Unit {
    override fun invoke(lv: JSONObject) { Loyalty.chosen = lv; Offers.setLoyaltyDialogBusy(state, true); function(item) }
}
