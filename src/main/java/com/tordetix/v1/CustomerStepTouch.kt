/*
 * Makes a touched member the current customer and hands the last-touch clock to Offers; a null
 * member changes nothing.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

suspend fun CustomerStepTouch(
    member: JSONObject?,
    customerMember: MutableState<JSONObject?>,
    customerLastTouchMillis: androidx.compose.runtime.MutableLongState,
) {
    if (member == null) return
    customerMember.value = member
    Offers.customerLoyaltyStepTouch(customerLastTouchMillis)
}
