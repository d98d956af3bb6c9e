/*
 * Plays three 250 ms beeps 450 ms apart; a null generator only waits.
 */
package com.tordetix.v1

import android.media.ToneGenerator
import kotlinx.coroutines.delay

suspend fun fsAlertsPollTone(tone: ToneGenerator?) {
    repeat(3) {
        tone?.startTone(ToneGenerator.TONE_PROP_BEEP2, 250)
        delay(450)
    }
}
