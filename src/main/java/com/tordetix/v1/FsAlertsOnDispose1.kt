/*
 * Runs when the owning effect is disposed. With classId 0 it releases target as a nullable
 * ToneGenerator and does nothing if it is null. Any other value clears ZFollow.hold before calling
 * checkNow, so the check runs with the hold already lifted.
 */
package com.tordetix.v1

import android.media.ToneGenerator
import androidx.compose.runtime.DisposableEffectResult

/**
 * Dispose handler: classId 0 releases the alert tone, any other value
 * lifts the follow hold and checks again.
 */
internal class FsAlertsOnDispose1(
        private val target: Any?,
        private val classId: Int) : DisposableEffectResult {

    override fun dispose() {
        when (classId) {
            0 -> {
                (target as ToneGenerator?)?.release()
            }
            else -> {
                ZFollow.hold = false
                ZFollow.checkNow(target as TordetixDb)
            }
        }
    }

}

/** The same dispose handler under the name [JobPickLambda1] gives it. */
internal typealias FsAlertsInlinedOnDispose = FsAlertsOnDispose1

/** The same dispose handler under the name [SuggestCallback1] gives it. */
internal typealias FsAlertsOnDispose = FsAlertsOnDispose1
