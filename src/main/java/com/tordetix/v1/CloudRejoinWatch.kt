package com.tordetix.v1

// Re-joins right away while the screen is waiting for it.
internal fun cloudRejoinWatch(waiting: Boolean, rejoin: () -> Unit) {
    // Nothing happens when not waiting. rejoin runs once per call.
    if (waiting) rejoin()
}

/** While [waiting] for the store's cloud, re-joins ([cloudRejoinWatch]) each time it changes. */
@androidx.compose.runtime.Composable
fun AppInfo.CloudRejoinWatch(waiting: Boolean, rejoin: () -> Unit) {
    androidx.compose.runtime.LaunchedEffect(waiting) { cloudRejoinWatch(waiting, rejoin) }
}
