package com.tordetix.v1

// Re-joins right away while the screen is waiting for it.
internal fun cloudRejoinWatch(waiting: Boolean, rejoin: () -> Unit) {
    // Nothing happens when not waiting. rejoin runs once per call.
    if (waiting) rejoin()
}
