package com.tordetix.v1

import kotlinx.coroutines.awaitCancellation

/**
 * Prevents Android from ever starting the on-screen keyboard on an input delegate.
 */
object NoAndroidKeyboardInterceptor {
    /**
     * Suspends until cancelled and never returns, so input-method start never completes.
     */
    suspend fun interceptStartInputMethod(): Nothing {
        awaitCancellation()
    }
}
