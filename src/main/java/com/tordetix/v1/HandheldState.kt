package com.tordetix.v1

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.json.JSONObject

// Snapshot-backed state of the Handheld page.
class HandheldState {
    // The current ticket.
    val ticket = SnapshotStateList<OrderItemView>()

    /**
     * A new state starts as a drive-thru order.
     */
    var info by mutableStateOf(OrderInfo("DRIVE THRU"))
    // The open check, or null when none is loaded.
    var check by mutableStateOf<JSONObject?>(null)
    var step by mutableStateOf("MENU")
    var category by mutableStateOf("")
    var selected by mutableStateOf<Line?>(null)
    var pick by mutableStateOf<Line?>(null)
    /**
     * The tip is held as whole cents, and the int state avoids boxing.
     */
    var tipCents by mutableIntStateOf(0)
    var lastCard by mutableStateOf(false)
    var afterTip by mutableStateOf("")
    var note by mutableStateOf("")
    var taxExempt by mutableStateOf(false)
    // The loyalty member attached to the check.
    var member by mutableStateOf<JSONObject?>(null)
    var price by mutableStateOf("")
    var priceError by mutableStateOf("")
    /**
     * Replace the set rather than mutating it, because only reassignment notifies readers.
     */
    var newIds by mutableStateOf<Set<Any>>(emptySet())
    var oldMods by mutableStateOf<List<SelectedModifier>>(emptyList())
    var oldNote by mutableStateOf("")
    var modGroup by mutableStateOf<Any?>(null)
    var banner by mutableStateOf("")
    var busy by mutableStateOf(false)
    var flag by mutableStateOf<Any?>(null)
    var lastNo by mutableStateOf("")
    var lastChange by mutableIntStateOf(0)
    // Id of the check last seen loaded.
    var lastCheckId by mutableStateOf("")
    var receiptMode by mutableStateOf("")
    var receiptTo by mutableStateOf("")
    var receiptError by mutableStateOf("")
    var sending by mutableStateOf(false)
    var menuOpen by mutableStateOf(false)
    var menuNow by mutableStateOf(false)
    var dialog by mutableStateOf("")
    /** The category as the handheld's menu ([HandheldMenuItems]) names it: "All" is every item ([category] blank). */
    var cat: String
        get() = category.ifBlank { "All" }
        set(v) { category = if (v == "All") "" else v }
    var search by mutableStateOf("")
    var scanView by mutableStateOf(false)
    // The check and lines under the names the cash step clears them by.
    var order: JSONObject?
        get() = check
        set(value) { check = value }
    val items get() = ticket
    var guestName by mutableStateOf("")
    // The total and tip of the last sale paid in cash on the server, for the PAID step.
    var lastTotal by mutableStateOf("")
    var lastTip by mutableIntStateOf(0)
}

/** The ticket's lines as one list, as the save steps read them. */
internal class HandheldTicketLines<T>(val list: List<T>)

internal val <T> SnapshotStateList<T>.readable: HandheldTicketLines<T> get() = HandheldTicketLines(toList())
