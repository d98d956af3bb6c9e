package com.tordetix.v1

import kotlinx.coroutines.CoroutineScope

/** When [empty], shows the strip again and clears the logged, skipped-line and queued suggestion state. */
suspend fun CoroutineScope.clearSuggestStrip(empty: Boolean) {
    // A false [empty] leaves all suggestion state untouched.
    if (empty) { Suggest.hidden = false; Suggest.logged.clear(); Suggest.skipLines.clear(); Suggest.queue.clear() }
}
