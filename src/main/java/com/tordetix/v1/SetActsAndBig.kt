/*
 * Effect body that sets OneScreen's actsDown and big flags from its values while the effect is
 * active and resets both to false on dispose.
 */
package com.tordetix.v1

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class SetActsAndBig(
    private val actsDownValue: Boolean,
    private val bigValue: Boolean
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        OneScreen.actsDown = actsDownValue
        OneScreen.big = bigValue
        return scope.onDispose {
            OneScreen.actsDown = false
            OneScreen.big = false
        }
    }
}
