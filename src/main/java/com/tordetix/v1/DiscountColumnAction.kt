package com.tordetix.v1

private class DiscountColumnAction(
    private val state: GiftDiscountState,
    private val value: String,
private val classId: Int,
) : () -> Unit {
    override fun invoke() {
                // classId 0 sets the mode; any other classId sets only the reason.
                if (classId == 0) {
                    // Switching the discount mode clears the entered values
                    if (state.mode != value) {
                        state.mode = value
                        state.custom = ""
                        state.by = ""
                        // An empty mode also clears the reason.
                        if (value == "") {
                            state.reason = ""
                        }
                    }
                } else {
                    state.reason = value
                }
    }
}

/** A discount mode chip of the gift card sale tapped ([DiscountColumnAction]). */
internal fun GiftDiscountState.selectMode(value: String) = DiscountColumnAction(this, value, 0)()

/** A discount reason chip of the gift card sale tapped ([DiscountColumnAction]). */
internal fun GiftDiscountState.selectReason(value: String) = DiscountColumnAction(this, value, 1)()

/** The custom discount's amount tapped: it starts again ([WordsExternalSyntheticLambda6]). */
internal fun GiftDiscountState.onCustomAmountClick() { WordsExternalSyntheticLambda6(this, 1)() }

/** The custom discount's keypad: the amount typed, and any approval taken for the old amount dropped ([JobPickLambda1]). */
internal fun GiftDiscountState.onCustomKey(value: String) { JobPickLambda1(this, 2)(value) }
