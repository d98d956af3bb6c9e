package com.tordetix.v1

/** Pops the pending swap slot's group when that group is shown. */
internal fun popSlotGroup(shown: Set<Long>) {
    // Nothing happens when no slot is pending or its group is hidden.
    ModReplace.slot?.groupId?.takeIf { shown.contains(it) }?.let {
        ShowWhen.pop = it
    }
}
