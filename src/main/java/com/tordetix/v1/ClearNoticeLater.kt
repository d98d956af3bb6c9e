package com.tordetix.v1

import kotlinx.coroutines.delay

/** Clears a non-blank notice after five seconds. */
internal suspend fun clearNoticeLater() {
    // A notice replaced during the wait is cleared too.
    if (Suggest.notice.isNotBlank()) { delay(5_000); Suggest.notice = "" }
}
