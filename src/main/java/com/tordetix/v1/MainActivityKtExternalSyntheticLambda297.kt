/*
 * Each classId is one pay-panel button action, and each action mutates the shared PayState
 * directly. Nothing is returned, so the UI reacts only through the changed state fields.
 */
package com.tordetix.v1

// Button actions of the pay panel, selected by classId.
internal class MainActivityKtExternalSyntheticLambda297(
    val state: PayState,
    val classId: Int,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                state.showCustomAmount = false
                state.amount = ""
            }
            1 -> {
                // Toggles split mode, where 0 means off. Turning it on starts at 2 shares.
                state.splitCount = if (state.splitCount == 0) 2 else 0
            }
            2 -> {
                state.amount = ""
                state.showCustomAmount = true
            }
            // Keeps the share count within 2 to 20: minus does nothing at 2, and plus does nothing
            // at 20.
            3 -> if (state.splitCount > 2) state.splitCount = state.splitCount - 1
            4 -> if (state.splitCount < 20) state.splitCount = state.splitCount + 1
            5 -> {
                // Switching the search mode clears the query and the chosen house account before
                // the keyboard opens.
                state.houseSearchMode = "PHONE"
                state.searchHouse = ""
                state.houseId = null
                state.houseKeyboardOpen = true
            }
            6 -> {
                state.houseSearchMode = "NAME"
                state.searchHouse = ""
                state.houseId = null
                state.houseKeyboardOpen = true
            }
            7 -> state.houseKeyboardOpen = true
            8 -> state.houseKeyboardOpen = false
            9 -> state.houseKeyboardOpen = false
            else -> {
                state.showCustomAmount = false
                state.amount = ""
            }
        }
    }
}
