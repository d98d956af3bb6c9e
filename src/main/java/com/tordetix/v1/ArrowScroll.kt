package com.tordetix.v1

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

/**
 * Scrolls the category line 500 pixels to the left or right with the
 * default spring animation.
 */
suspend fun ScrollState.arrowScroll(left: Boolean) {
    val delta = if (left) -500 else 500
    val current = value
    // value is read again, so the distance is delta unless the position moved in between.
    // Scrolling left from 200 asks for -500.
    animateScrollBy((current + delta - value).toFloat(), SpringSpec())
}
