package com.tordetix.v1

import androidx.compose.runtime.mutableStateOf
import org.json.JSONObject

/** Host running mode. */
object HostMode {

    private val onState = mutableStateOf(false)

    private val openState = mutableStateOf<List<JSONObject>>(emptyList())

    private val morningInfoState = mutableStateOf<JSONObject?>(null)
    /**
     * Backed by Compose state, so readers recompose when it changes.
     */
    var on: Boolean


        /** True while host mode is up. */
        get() = onState.value
        set(v) { onState.value = v }

    /** The reservation alerts the server has open for the host stand. */
    var open: List<JSONObject>
        get() = openState.value
        set(value) { openState.value = value }

    /** Today's reservations summary (once a day, until dismissed); null when none is shown. */
    var morningInfo: JSONObject?
        get() = morningInfoState.value
        set(value) { morningInfoState.value = value }
}
