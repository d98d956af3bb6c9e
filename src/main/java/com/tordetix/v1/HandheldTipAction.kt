/*
 * Draws the handheld's tip screen from the database, state and three callbacks held by the
 * instance, once Compose calls invoke.
 */
package com.tordetix.v1

import androidx.compose.runtime.Composable

internal class HandheldTipAction(
    private val db: TordetixDb,
    private val state: HandheldState,
    private val onBack: () -> Any?,
    private val onNext: () -> Any?,
    private val onChange: (Any?) -> Any?,
    private val kind: Int,
) {
    /**
     * Both kinds do the same thing.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
        HandheldTipScreen(db, state, onBack, onNext, onChange)
            }
            else -> {
        HandheldTipScreen(db, state, onBack, onNext, onChange)
            }
        }
    }
}
