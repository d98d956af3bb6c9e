/*
 * Stores a seat number, its selected flag and a selection callback, and on invoke passes them
 * unchanged to SeatChips.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

class SeatChipsComposable(
    private val seat: Int,
    private val selected: Boolean,
    private val onSeatSelected: Function1<Int, Unit>,
) {
    @Composable
    operator fun invoke() {
        SeatChips(
            this.seat,
            this.selected,
            this.onSeatSelected,
        )
    }
}
