package com.tordetix.v1

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Card sign-in polling while the sign-in board shows: periodically re-syncs checkout
 * settings and re-reads the cd_card_signin flag into cardOn.
 */
class PosLoginCardPoll(
    private val db: TordetixDb,
    private val cardOn: MutableState<Boolean>,
) {
    /** Poll the card sign-in setting every 30s. */
    suspend fun run() {
        // Never returns normally; the loop ends only when the launching scope is cancelled, which
        // delay observes.
        while (true) {
            try {
                // The first sync runs at once, so the flag is current before the first wait.
                CheckoutSettings.sync(db)
            } catch (e: Throwable) {
                // A failed sync is ignored; the flag is re-read from the stored settings.
            }
            // Re-read the card sign-in flag each cycle.
            cardOn.value = db.setting("cd_card_signin", "false") == "true"
            delay(30_000L)
        }
    }
}
