package com.tordetix.v1

import kotlin.collections.emptySet

// Drop staff elevation that was granted for any dialog other than the one
// now showing.
fun resetElevated(state: HandheldState) {
    val scheme = "hh:${state.dialog}"
    // Elevation is keyed as "hh:" plus the dialog, so another dialog clears it.
    if (scheme != Staff.elevatedFor) { Staff.setElevated(emptySet()); Staff.elevatedFor = null }
}
