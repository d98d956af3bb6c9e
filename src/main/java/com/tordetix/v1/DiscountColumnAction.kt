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
