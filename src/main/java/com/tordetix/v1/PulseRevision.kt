package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Bumps the revision every 350ms, forever, to drive a looping animation.
suspend fun pulseRevision(revision: MutableIntState) {
    while (true) {
        // Bumped before the wait, so the first change is immediate.
        revision.intValue = revision.intValue + 1
        delay(350)
    }
}
