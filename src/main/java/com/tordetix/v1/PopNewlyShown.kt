/*
 * Pops one group id that is new in the shown set, then remembers the set.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

internal fun popNewlyShown(shown: Set<Long>, prev: MutableState<Set<Long>>) {
    (shown - prev.value).firstOrNull()?.let { ShowWhen.pop = it }
    prev.value = shown
}
