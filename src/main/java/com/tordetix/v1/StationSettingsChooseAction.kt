/*
 * Wraps a map write as a callable action: invoking it stores value under key and clears busy.
 */
package com.tordetix.v1

import androidx.compose.runtime.MutableState

private class StationSettingsChooseAction(
    private val map: MutableMap<String, String>,
    private val key: String,
    private val value: String,
    private val busy: MutableState<Boolean>
    ,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // Both branches do the same work, so kind has no effect on the result.
        when (kind) {
            0 -> {
                map[key] = value
                busy.value = false
            }
            else -> {
                map[key] = value
                busy.value = false
            }
        }
    }
}
