/*
 * Chooses which list composable to render: case 0 draws CouponTicketLine and any other id draws
 * GiftCardPicker, each given the same list and callback.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class CouponsKtExternalSyntheticLambda3(
    private val list: List<Any?>,
    private val function: (Any?) -> Unit,
    private val classId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId) {
            0 -> AppInfo.CouponTicketLine(list, function)
            else -> Offers.GiftCardPicker(list, function)
        }
    }
}
