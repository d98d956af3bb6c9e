/*
 * Click handler for one coupon row: both classId branches pass the coupon's "code" field, which is
 * empty when the key is absent, to CouponDialog$go with the callback and both states.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

class CouponDialogSelect(
    private val coupon: JSONObject,
    private val function: (String?) -> Unit,
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> AppInfo.`CouponDialog$go`(function, state, state1, coupon.optString("code"))
            else -> AppInfo.`CouponDialog$go`(function, state, state1, coupon.optString("code"))
        }
    }
}
