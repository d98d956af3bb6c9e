package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Panel open/close flags for the shell's overlays (shared ticket, loyalty, master
 * menu, test reset).
 */
class PosPanels {
    /**
     * Every flag starts false and is separate state, so nothing here stops several panels being
     * open together; each write recomposes only its readers.
     */
    var showSharedPicker by mutableStateOf(false)
    var showLoyalty by mutableStateOf(false)
    var showLanSetup by mutableStateOf(false)
    var askLanSetup by mutableStateOf(false)
    var showSharedPilot by mutableStateOf(false)
    var showSharedOrders by mutableStateOf(false)
    var showLiveChecks by mutableStateOf(false)
    /** LIVE CHECKS • ANDROID PILOT, opened from SERVER ▾. */
    var showLivePilot by mutableStateOf(false)
    var showMasterMenu by mutableStateOf(false)
    var showSideBySideSimulator by mutableStateOf(false)
    var showCustomerDisplay by mutableStateOf(false)
    var showTestReset by mutableStateOf(false)
    var serverMenu by mutableStateOf(false)
}
