/*
 * Holds the checkout flow's top-level UI state as Compose snapshot state, so any composable that
 * reads a field recomposes when another part of the shell writes it. The class has no methods,
 * checks or required call order, and callers set and reset fields directly. Most fields start at
 * an empty string, false, zero or null.
 */
package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Miscellaneous top-level flow state: refresh counters, pay/edit overlays and
 * modifier bookkeeping.
 */
class PosState {
    /**
     * Int counters use mutableIntStateOf, which holds a primitive Int without boxing, and any
     * change to the value recomposes its readers.
     */
    var guardRefresh by mutableIntStateOf(0)
    var guardClock by mutableIntStateOf(0)
    var payApproved by mutableStateOf(false)
    var editedPrice by mutableStateOf("")
    var priceError by mutableStateOf("")
    var logoMessage by mutableStateOf("")
    var twoDigitQty by mutableStateOf(false)
    var qtyDigitsEntered by mutableIntStateOf(0)
    var qtyFlag by mutableStateOf(false)
    var quickTender by mutableStateOf<String?>(null)
    /**
     * This is the only non-nullable field whose start value is not empty, false or zero.
     */
    var editorMode by mutableStateOf("STANDARD")
    var forcedGroup by mutableStateOf<Long?>(null)
    var selectedMod by mutableStateOf<Pair<Long, String>?>(null)
    var modifierNewIds by mutableStateOf<Set<String>>(emptySet())
    var modifierOriginalMods by mutableStateOf<List<SelectedModifier>>(emptyList())
    var modifierOriginalNote by mutableStateOf("")
    var preview by mutableStateOf<HeldOrder?>(null)
    var giftPay by mutableStateOf<Double?>(null)
    var loyaltyPending by mutableStateOf(false)
    var offlineLoyaltyPhone by mutableStateOf("")
    var receiptChoice by mutableStateOf<PrintPreviewData?>(null)
    var changeDue by mutableIntStateOf(0)
    var confirmClear by mutableStateOf(false)
    var storeRefresh by mutableIntStateOf(0)
    var checkoutTip by mutableIntStateOf(0)
    var displayOnline by mutableStateOf(false)
    var checkoutReceipt by mutableStateOf("")
    var checkoutCycle by mutableIntStateOf(0)
    var skipCustomerPrompts by mutableStateOf(false)
    var customerPay by mutableStateOf("")
    var menuSyncNow by mutableStateOf(false)
    var rewardAck by mutableStateOf("")
    var cashAskedFor by mutableStateOf("")
    /**
     * Null when unset; otherwise a String paired with two Double values.
     */
    var pendingCash by mutableStateOf<Triple<String, Double, Double>?>(null)
    var pointsNote by mutableStateOf("")
    var claimCheck by mutableStateOf("")
}
