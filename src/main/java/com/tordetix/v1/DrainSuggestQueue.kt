package com.tordetix.v1

/**
 * Hands at most one queued item to [add] per call, and only while the menu is open; otherwise the
 * queue is left as it is.
 */
internal fun drainSuggestQueue(menuOpen: Boolean, add: (MenuItem) -> Unit) {
    if (!menuOpen || Suggest.queue.isEmpty()) return
    // Removes from the front, so queued items reach add in order.
    add(Suggest.queue.removeAt(0))
}
