/*
 * Maps a numeric variant to one fixed value written into a state, so one handler class can serve
 * many buttons. Unknown variants set the state to null.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

// Each variant writes one fixed value into the given state
class StateSetAction(private val state: MutableState<*>, private val variant: Int) : () -> Unit {
    override operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val target = state as MutableState<Any?>
        when (variant) {
            0, 2, 5, 26 -> target.value = "manager"
            1, 3, 18 -> target.value = "signout"
            4 -> target.value = "exitmenu"
            6 -> target.value = true
            7 -> target.value = "checkoptions"
            8 -> target.value = "note"
            9 -> target.value = "discount_item"
            10 -> {
                // This is the only variant with an effect beyond the state: it sets the global
                // flag before switching to OPEN_ORDERS.
                FullService.quickOrder = true
                target.value = "OPEN_ORDERS"
            }
            11 -> target.value = "taxexempt"
            12, 22 -> target.value = "coupon"
            13, 14, 15, 20, 23, 24, 25 -> target.value = ""
            16 -> target.value = "giftcards"
            17 -> target.value = "exitprogram"
            19 -> target.value = "cashier"
            21 -> target.value = "discount"
            27 -> target.value = "TM-U220"
            28 -> target.value = "TM-T20"
            else -> target.value = null
        }
    }
}
