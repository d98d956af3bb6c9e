package com.tordetix.v1

import androidx.compose.runtime.MutableState
import org.json.JSONObject

// kind 0 always starts; any other kind starts only when the input is not blank.
private class OrderTypeDialogAction(
    private val input: MutableState<String>,
    private val onStart: (OrderInfo) -> Unit,
    private val addrPicked: MutableState<String>,
    private val address: MutableState<String>,
    private val addrHits: MutableState<List<JSONObject>>,
    private val addrSession: MutableState<String>,
    private val active: MutableState<String>,
    private val addrQuery: MutableState<String>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Both branches pass the same state holders and the current input text; only the blank check
     * differs.
     */
    override fun invoke() {
        when (kind) {
            0 -> start(onStart, addrPicked, address, addrHits, addrSession, active, addrQuery, input.value)
            else -> {
                // Whitespace-only input counts as blank, so nothing starts.
                if (input.value.isNotBlank()) start(onStart, addrPicked, address, addrHits, addrSession, active, addrQuery, input.value)
            }
        }
    }
}

/**
 * START of a delivery: the order starts at the address picked from the store server's suggestions,
 * else at the one typed ([text]); the address search is then reset for the next order.
 */
private fun start(
    onStart: (OrderInfo) -> Unit, addrPicked: MutableState<String>, address: MutableState<String>,
    addrHits: MutableState<List<JSONObject>>, addrSession: MutableState<String>, active: MutableState<String>,
    addrQuery: MutableState<String>, text: String,
) {
    val where = addrPicked.value.ifBlank { text }.trim()
    address.value = where
    addrHits.value = emptyList()
    addrQuery.value = ""
    active.value = ""
    addrSession.value = java.util.UUID.randomUUID().toString()
    onStart(OrderInfo(type = "DELIVERY", address = where))
}
