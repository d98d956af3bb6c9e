package com.tordetix.v1

/**
 * Closes a panel and switches the screen: the test reset or customer display dialog back to the
 * manager view, the server menu to the exit menu.
 */
@Suppress(
    "UNCHECKED_CAST",
    "ktlint:standard:max-line-length",
    "ktlint:standard:chain-method-continuation",
    "ktlint:standard:function-signature",
    "ktlint:standard:arg-list-wrapping",
)
internal class PanelsResetAction(
    private val panels: PosPanels,
    private val screenState: androidx.compose.runtime.MutableState<String>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Id 1 closes the customer display and 0 the test reset, both returning to "manager". Any
        // other id closes the server menu and goes to "exitmenu". These screen values are
        // lower-case, case-sensitive strings.
        return when (classId) {
            1 -> {
                panels.showCustomerDisplay = false
                screenState.value = "manager"
            }
            0 -> {
                panels.showTestReset = false
                screenState.value = "manager"
            }
            else -> {
                panels.serverMenu = false
                screenState.value = "exitmenu"
            }
        }
    }
}
