package com.tordetix.v1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SeatChipsComposable(
    private val seat: Int,
    private val selected: Boolean,
    private val onSeatSelected: Function1<Int, Unit>,
    private val changedFlags: Int,
    private val extraFlags: Int,
) :
    Function2<Composer, Int, Unit> {
    /**
     * The incoming changedFlags argument is ignored. The stored flags are passed instead, with bit
     * 1 set.
     */
    override operator fun invoke(composer: Composer, changedFlags: Int) {
        SeatChips(
            this.seat,
            this.selected,
            this.onSeatSelected,
            composer,
            updateChangedFlags(this.changedFlags or 1),
            this.extraFlags
        )
    }
}
