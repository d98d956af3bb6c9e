package com.tordetix.v1

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

suspend fun runIdleSlideshow(files: List<*>, seconds: Int, frame: MutableIntState) {
    frame.intValue = 0
    // With one file or none, the frame stays 0 and no timer runs.
    if (files.size <= 1) return
    while (true) { delay(seconds * 1000L); frame.intValue = frame.intValue + 1 }
}
