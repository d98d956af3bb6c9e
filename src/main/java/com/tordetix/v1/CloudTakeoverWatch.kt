package com.tordetix.v1

// Takes over the cloud orders when offline mode is active and the screen is showing.
@androidx.compose.runtime.Composable
internal fun CloudTakeoverWatch(onScreen: Boolean, take: () -> Unit) {
    // This reruns only when onScreen changes. A later change to Offline.active alone does not
    // trigger a takeover.
    androidx.compose.runtime.LaunchedEffect(onScreen) {
        if (Offline.active && onScreen) {
            take()
        }
    }
}
