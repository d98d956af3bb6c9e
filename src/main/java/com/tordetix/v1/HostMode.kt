package com.tordetix.v1

import androidx.compose.runtime.mutableStateOf

/** Host running mode. */
object HostMode {

    private val onState = mutableStateOf(false)

    private val openState = mutableStateOf<List<Any>>(emptyList())

    private val morningInfoState = mutableStateOf(null)
    /**
     * Backed by Compose state, so readers recompose when it changes.
     */
    var on: Boolean


        /** True while host mode is up. */
        get() = onState.value
        set(value) { onState.value = value }
}
