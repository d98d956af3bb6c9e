package com.tordetix.v1

// Clears the service's takeover state.
suspend fun tableMapPanel3Job1() {
    // This clears the takeover regardless of its current value, with no other effect.
    FullService.takeover = null
}
